// Stand-in for the Mintegral ad SDK's interstitial video: a shown video plays to its end and closes.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

public class MTGInterstitialVideoHandler {
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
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

    public void show() {
        boolean shown = ready;
        ready = false;
        standin.ads.PlainAd.later(() -> {
            if (!shown) {
                listener.onShowFail("no ad loaded");
                return;
            }
            // Nothing appears on screen: this stub fires show, completion, end card and a
            // full-view close at once, unlike the real SDK, which plays the video ad to the user.
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            listener.onAdClose(true);
        }, 0);
    }
}
