package com.zendalia.traffic.monitor.utils;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * Orders packages by last update time, most recently updated first.
 */
final class NewestUpdateFirstComparatorAlt implements Comparator<PackageInfo> {
    @Override
    public int compare(PackageInfo p1, PackageInfo p2) {
        long time2 = p2.lastUpdateTime;
        long time1 = p1.lastUpdateTime;
        // Compares instead of subtracting, so large long gaps cannot overflow. Equal times return
        // 0.
        return time2 < time1 ? -1 : time2 == time1 ? 0 : 1;
    }
}
