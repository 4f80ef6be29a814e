package com.zendalia.traffic.monitor.view.fragment.statistics;

import java.util.TimerTask;

class InitFailedAdTask extends TimerTask {
    final StatisticsFragment fragment;

    InitFailedAdTask(StatisticsFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Runs on the Timer thread, so loading the ad is moved to the activity's UI thread.
     */
    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(() -> fragment.insertAd.loadAd());
    }
}
