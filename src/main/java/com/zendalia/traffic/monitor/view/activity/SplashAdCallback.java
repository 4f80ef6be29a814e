/*
 * Splash ad listener that logs each ad event and sends SplashActivity on to the main screen when
 * the ad fails, is skipped or is closed. A display or a click only logs, so the splash waits for
 * one of the other three events before moving on.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.util.Log;

import com.ralvedor.sdk.listener.HlSplashAdListener;

class SplashAdCallback implements HlSplashAdListener {

    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdError(String error, int errorcode) {
        Log.e("SplashActivity", "onAdError" + error + errorcode);
        activity.goToMain();
    }

    @Override
    public void onAdSkip() {
        Log.e("SplashActivity", "onAdSkip");
        activity.goToMain();
    }

    @Override
    public void onClickAd() {
        Log.e("SplashActivity", "onClickAd");
    }

    @Override
    public void onCloseAd() {
        Log.e("SplashActivity", "onCloseAd");
        activity.goToMain();
    }

    @Override
    public void onDisplayAd() {
        Log.e("SplashActivity", "onDisplayAd");
    }
}
