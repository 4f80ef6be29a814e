/*
 * Redraws the setting list through settingAdapter; it is posted 100 ms after handleMessage moves a
 * checked app to the top.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

class NotifyRunnable implements Runnable {

    final SaverSaverSettingFragment fragment;

    NotifyRunnable(SaverSaverSettingFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.settingAdapter.notifyDataSetChanged();
    }
}
