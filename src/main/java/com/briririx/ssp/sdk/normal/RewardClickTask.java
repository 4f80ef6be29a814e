/*
 * Handles a reward-video click by tracking it through the view's ad controller. Only if a reward
 * listener exists does it notify onAdClick and report tracker 19.
 */
package com.briririx.ssp.sdk.normal;

final class RewardClickTask implements Runnable {

    private HlCustomView view;

    RewardClickTask(HlCustomView hlCustomView) {
        view = hlCustomView;
    }

    @Override
    public final void run() {
        view.mAdController.trackClick(view.mAd);
        if (null != view.mRewardVideoListener) {
            view.mRewardVideoListener.onAdClick();
            view.reportTracker(19);
        }
    }
}
