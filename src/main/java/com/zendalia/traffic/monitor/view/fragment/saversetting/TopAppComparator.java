/*
 * Sorts apps by totalBytes from largest to smallest for saveTopTenApps, with equal totals
 * comparing as 0. For 500, 200 and 800 bytes, the order becomes 800, 500, 200.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import com.zendalia.traffic.monitor.utils.AppInfo;

import java.util.Comparator;

class TopAppComparator implements Comparator<AppInfo> {

    final SaverSettingPresenter presenter;
    TopAppComparator(SaverSettingPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {

        if (o2.totalBytes < o1.totalBytes) {
            return -1;
        } else if (o2.totalBytes == o1.totalBytes) {
            return 0;
        } else {
            return 1;
        }
    }
}
