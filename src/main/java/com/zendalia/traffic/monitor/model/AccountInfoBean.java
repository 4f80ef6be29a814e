/*
 * Response body with account coin and check-in figures, all held in the nested Data.
 */
package com.zendalia.traffic.monitor.model;

public class AccountInfoBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public int totalCoins;
        public int checkinCount;
        public int totalCount;
        public int second;
        public int checkinStatus;
        public int withdrawalStatus;
        public int checkinReward;
        public int checkinEnterStatus; //等于1 展示入口，等于0 不展示
    }

    /**
     * Narrows CommonBean's Object return type to Data, so callers need no cast.
     */
    @Override
    public Data getData() {
        return data;
    }
}
