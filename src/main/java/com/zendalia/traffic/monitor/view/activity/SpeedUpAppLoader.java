/*
 * Background task that lists user apps, keeps those used recently, stores them on SpeedUpActivity
 * and then posts SpeedUpAdapterUpdater to the UI thread to display them.
 */
package com.zendalia.traffic.monitor.view.activity;

import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.MonitorUtils;

import java.util.List;

class SpeedUpAppLoader implements Runnable {

    final SpeedUpActivity activity;

    SpeedUpAppLoader(SpeedUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        List<AppInfo> packageList = MonitorUtils.listUserApps();
        // one day in milliseconds
        activity.packageList = MonitorUtils.filterRecentlyUsedApps(packageList, 24 * 60 * 60 * 1000L);
        // packageList is assigned before posting, so the updater reads the new list.
        activity.runOnUiThread(new SpeedUpAdapterUpdater(this));
    }
}
