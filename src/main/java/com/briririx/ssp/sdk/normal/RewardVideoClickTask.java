/*
 * UI-thread work for a reward video click: it reports the click for the current ad to the
 * controller, then calls onAdClick if a reward listener is set.
 */
package com.briririx.ssp.sdk.normal;

import com.briririx.ssp.sdk.listener.RewardVideoListener;

final class RewardVideoClickTask implements Runnable {

    private RewardVideoClickListener child;

    RewardVideoClickTask(RewardVideoClickListener clickListener) {
        child = clickListener;
    }

    @Override
    public final void run() {
        child.activity.mAdController.trackClick(child.activity.mAd);
        RewardVideoListener curListener = child.activity.mRewardVideoListener;
        if (curListener != null) {
            curListener.onAdClick();
        }
    }
}
