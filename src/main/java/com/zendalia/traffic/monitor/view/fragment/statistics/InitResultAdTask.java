package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.app.Activity;

import java.util.TimerTask;

class InitResultAdTask extends TimerTask {
    final StatisticsFragment fragment;

    InitResultAdTask(StatisticsFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Runs on the Timer thread, so loading the ad is moved to the activity's UI thread, if the user
     * is still there.
     */
    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(() -> fragment.insertAd.loadAd());
    }
}
