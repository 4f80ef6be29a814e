/*
 * Payout detail response: Data holds status, coin total, withdrawal amounts, a dollar value and
 * the email, paypal and facebook contact strings.
 */
package com.zendalia.traffic.monitor.model;

public class PayoutDetailBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public int status;
        public int totalCoins;
        public float withdrawalAmount;
        public float currentWithdrawalAmount;
        public double dollar;
        public String email;
        public String paypal;
        public String facebook;
    }

    @Override
    public Data getData() {
        return data;
    }
}
