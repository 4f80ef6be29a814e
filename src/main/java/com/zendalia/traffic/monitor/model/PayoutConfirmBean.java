/*
 * Payout confirmation response whose Data has no fields; only the envelope carries information.
 */
package com.zendalia.traffic.monitor.model;

public class PayoutConfirmBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
    }

    @Override
    public Data getData() {
        return data;
    }
}
