/*
 * Video-state callback that, when the video closes, sets the activity's videoClose flag and then
 * reports play end to the reward listener.
 */
package com.briririx.ssp.sdk.normal;

final class RewardVideoCloseListener implements HlCustomView.VideoStateChangeListener {

    private RewardVideoActivity activity;

    RewardVideoCloseListener(RewardVideoActivity details) {
        activity = details;
    }

    @Override
    public final void videoClose() {
        activity.videoClose = true;
        activity.mRewardVideoListener.onPlayEnd();
    }
}
