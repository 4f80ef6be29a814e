/*
 * Receives ad lifecycle callbacks for NetSpeedTestActivity and logs each one under that activity's
 * tag; only closing the ad changes state, by emptying the activity's banner container.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.util.Log;

import com.ralvedor.sdk.listener.HlAdListener;

class AdListener2 implements HlAdListener {
    final NetSpeedTestActivity activity;

    AdListener2(NetSpeedTestActivity netSpeedTestActivity) {
        activity = netSpeedTestActivity;
    }

    @Override
    public void onDisplayAd() {
        Log.e("NetSpeedTestActivity", "onDisplayAd");
    }

    @Override
    public void onAdReady() {
        Log.e("NetSpeedTestActivity", "onAdReady");
    }

    @Override
    public void onClickAd() {
        Log.e("NetSpeedTestActivity", "onClickAd");
    }

    @Override
    public void onCloseAd() {
        Log.e("NetSpeedTestActivity", "onCloseAd");
        // Removes the closed ad's views so the banner area is left empty; nothing here loads a new
        // ad.
        activity.bannerContainer.removeAllViews();
    }

    @Override
    public void onAdError(final String s, final int i) {
        Log.e("NetSpeedTestActivity", "onAdError:" + "tools===" + s + i);

    }
}
