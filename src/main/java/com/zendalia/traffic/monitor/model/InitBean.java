/*
 * Init response whose Data carries a single time string, typed through getData.
 */
package com.zendalia.traffic.monitor.model;

public class InitBean extends CommonBean {
    public Data data;

    public static class Data extends CommonData {
        public String time;
    }

    @Override
    public Data getData() {
        return data;
    }
}
