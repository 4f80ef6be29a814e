// Stand-in for the TT/Pangle ad SDK's TTRewardVideoAd: a shown video counts as watched.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused: nothing is drawn, and skips or errors never fire.
     */
    public void showRewardVideoAd(Activity activity) {
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
