/*
 * Data plan state, start times, traffic totals and days; isInProject(long) is true when the given
 * millisecond time is at or before now.
 */
package com.zendalia.traffic.monitor.model;

public class DataPlanBean {
    public boolean isInProject;
    public long setStartTime;
    public long realStartTime;
    public long totalTraffic;
    public long settingTraffic;
    public int days;

    public boolean isInProject(long settingTime) {
        long nowTime = System.currentTimeMillis();
        return settingTime <= nowTime ? true : false;
    }
}
