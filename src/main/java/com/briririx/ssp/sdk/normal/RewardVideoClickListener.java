/*
 * Click handler for the reward video screen: it logs the click and, only when the activity has
 * both an ad controller and an ad, posts the click work to the UI thread.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

import com.briririx.ssp.base.utils.LogUtils;

final class RewardVideoClickListener implements View.OnClickListener {

    /**
     * Read by RewardVideoClickTask to reach the activity's controller, ad and listener.
     */
    final RewardVideoActivity activity;

    RewardVideoClickListener(RewardVideoActivity details) {
        activity = details;
    }

    @Override
    public final void onClick(View view) {
        LogUtils.e("RewardVideoActivity" + "click");
        if (activity.mAdController != null && activity.mAd != null) {
            activity.runOnUiThread(new RewardVideoClickTask(this));
        }
    }
}
