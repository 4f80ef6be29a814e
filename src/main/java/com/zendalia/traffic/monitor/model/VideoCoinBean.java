/*
 * Video reward response whose Data gives the total coins and the coins for a video.
 */
package com.zendalia.traffic.monitor.model;

public class VideoCoinBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public int totalCoins;
        public int videoCoins;
    }

    @Override
    public Data getData() {
        return data;
    }
}
