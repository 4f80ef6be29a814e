// Stand-in for the Mintegral ad SDK's reward video: a shown video counts as watched.
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        standin.ads.PlainAd.later(() -> {
            String refusal = MIntegralSDK.refusal(unitId);
            ready = refusal == null;
            if (ready) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            } else {
                listener.onVideoLoadFail(refusal);
            }
        }, 0);
    }

    public void show(String rewardId) {
        boolean shown = ready;
        ready = false;
        standin.ads.PlainAd.later(() -> {
            if (!shown) {
                listener.onShowFail("no ad loaded");
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            // The reward name is the id that show got and the amount is always 1, not the reward
            // set up for the unit as in the real SDK.
            listener.onAdClose(true, rewardId, 1);
        }, 0);
    }
}
