/*
 * Forwards a splash ad source's callbacks to the HlSplashAd's mListener and records each source's
 * outcome in the shared mPostJson through handleSlot(). mRequestIndex on the HlSplashAd, from 0 to
 * 2, selects mSplashAd, mSecondSplashAd or mThirdSplashAd. An error records result 2 and advances
 * the index, and a display records result 1 and clears goon. The error is forwarded, the JSON
 * posted through TrackManager and the index reset to 0 only when onFailCheckNext() returns false
 * and a listener is set.
 */
package com.ralvedor.sdk;

import ad.callback.SplashAdCallback;

import ad.channel.TrackManager;

/**
 * SplashAdCallbackAdapter 适配器
 *
 */
class SplashAdCallbackAdapter implements SplashAdCallback {

    /**
     * The Splash ad.
     */
    final HlSplashAd splashAd;

    /**
     * Instantiates a new Splash ad callback adapter.
     *
     * @param splashAd the splash ad
     */
    SplashAdCallbackAdapter(HlSplashAd splashAd) {
        this.splashAd = splashAd;
    }


    @Override
    public void onAdError(String msg, int errorCode) {

        // Each source is null-checked before handleSlot(), so an unset slot adds nothing for code
        // 2 while the index still moves on.
        if (this.splashAd.mRequestIndex == 0) {
            if (this.splashAd.mSplashAd != null) {
                this.splashAd.mPostJson = this.splashAd.mSplashAd.handleSlot(this.splashAd.mPostJson, 2);
            }
        } else if (this.splashAd.mRequestIndex == 1) {
            if (this.splashAd.mSecondSplashAd != null) {
                this.splashAd.mPostJson = this.splashAd.mSecondSplashAd.handleSlot(this.splashAd.mPostJson, 2);
            }
        } else if (this.splashAd.mRequestIndex == 2) {
            if (this.splashAd.mThirdSplashAd != null) {
                this.splashAd.mPostJson = this.splashAd.mThirdSplashAd.handleSlot(this.splashAd.mPostJson, 2);
            }
        }

        // The index advances first so onFailCheckNext() sees the next slot. For example, a failure
        // at index 2 moves it to 3, and if onFailCheckNext() then returns false the error reaches
        // the listener and the index resets to 0 for the next request.
        this.splashAd.mRequestIndex++;
        if (!this.splashAd.onFailCheckNext() && this.splashAd.mListener != null) {
            this.splashAd.mListener.onAdError(msg, errorCode);
            TrackManager.getInstance().postJson(this.splashAd.mPostJson.toString());
            this.splashAd.mRequestIndex = 0;
        }
    }


    @Override
    public void onAdSkip() {
        // Skip, click and close are plain pass-throughs that drop the event when mListener is
        // null.
        if (this.splashAd.mListener != null) {
            this.splashAd.mListener.onAdSkip();
        }
    }


    @Override
    public void onClickAd() {
        if (this.splashAd.mListener != null) {
            this.splashAd.mListener.onClickAd();
        }
    }


    @Override
    public void onCloseAd() {
        if (this.splashAd.mListener != null) {
            this.splashAd.mListener.onCloseAd();
        }
    }


    @Override
    public void onDisplayAd() {
        if (this.splashAd.mListener != null) {
            this.splashAd.mListener.onDisplayAd();
        }

        // This path calls handleSlot() with no null check, so the source for the current index
        // must be set whenever a display is reported.
        this.splashAd.goon = false;
        if (this.splashAd.mRequestIndex == 0) {
            this.splashAd.mPostJson = this.splashAd.mSplashAd.handleSlot(this.splashAd.mPostJson, 1);
        } else if (this.splashAd.mRequestIndex == 1) {
            this.splashAd.mPostJson = this.splashAd.mSecondSplashAd.handleSlot(this.splashAd.mPostJson, 1);
        } else if (this.splashAd.mRequestIndex == 2) {
            this.splashAd.mPostJson = this.splashAd.mThirdSplashAd.handleSlot(this.splashAd.mPostJson, 1);
        }
    }
}
