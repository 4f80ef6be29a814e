package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.app.Activity;
import android.util.Log;

import com.ralvedor.sdk.listener.HlAdListener;

 /**
  * Forwards ad SDK callbacks for the statistics screen; only onAdReady acts, the rest just log.
  */
 class StatisticsAdListener implements HlAdListener {
    final StatisticsFragment fragment;

    StatisticsAdListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
     public void onAdError(String msg, int code) {
        Log.e("StatisticsFragment", "onAdError msg:" + msg + "  code: " + code);
    }

    @Override
     public void onAdReady() {
        Log.e("StatisticsFragment", "onAdReady");
        // show() is posted to the UI thread whatever thread the SDK calls back on, while the
        // fragment is still attached to an activity.
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(() -> fragment.insertAd.show());
    }

    @Override
     public void onClickAd() {
        Log.e("StatisticsFragment", "onClickAd");
    }

    @Override
    public void onCloseAd() {
        Log.e("StatisticsFragment", "onCloseAd");
    }

    @Override
    public void onDisplayAd() {
        Log.e("StatisticsFragment", "onDisplayAd");
    }

}
