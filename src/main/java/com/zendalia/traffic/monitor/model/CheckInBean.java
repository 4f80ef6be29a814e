/*
 * Check-in response whose Data holds coin totals, awarded coins and check-in status, returned
 * typed by getData.
 */
package com.zendalia.traffic.monitor.model;

public class CheckInBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public int totalCoins;
        public int checkinCount;
        public int totalCount;
        public int checkinCoins;
        public int second;
        public int checkinStatus;
        public int videoCoins;
    }

    @Override
    public Data getData() {
        return data;
    }
}
