/*
 * Payout request response with contact strings, the withdrawal amount as text and the coin count
 * in Data.
 */
package com.zendalia.traffic.monitor.model;

public class PayoutRequestBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public String email;
        public String paypal;
        public String facebook;
        public String withdrawalAmount;
        public int coins;
    }

    @Override
    public Data getData() {
        return data;
    }
}
