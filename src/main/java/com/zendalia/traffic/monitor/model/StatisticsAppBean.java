/*
 * Firebase Realtime Database model wrapping a map of package names; extra properties in stored
 * data are ignored on read.
 */
package com.zendalia.traffic.monitor.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public class StatisticsAppBean {

    public Map<String, String> packageNames;

    public StatisticsAppBean() {
    }

    public StatisticsAppBean(Map<String, String> packageNames) {
        this.packageNames = packageNames;
    }

}
