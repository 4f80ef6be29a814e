/*
 * Receives a native ad source's callbacks on behalf of one HlNativeAd and turns them into calls on
 * that ad's HlNativeAdListener. The adapter keeps no state of its own. mRequestIndex, mPostJson
 * and goon all live on the shared HlNativeAd, and mRequestIndex picks which of mNativeAd,
 * mSecondNativeAd or mThirdNativeAd appends a result to mPostJson. A failure appends result 2 and
 * moves on to the next source, while a show appends result 1.
 */
package com.ralvedor.sdk;

import android.view.View;

import ad.callback.NativeAdListener2;

import ad.channel.TrackManager;

import com.ralvedor.sdk.listener.HlNativeAdInfo;

import java.util.List;

/**
 * NativeAdListener2 适配器
 */
class NativeAdCallbackAdapter implements NativeAdListener2 {

    /**
     * The Native ad.
     */
    final HlNativeAd nativeAd;

    /**
     * Instantiates a new Native ad callback adapter.
     *
     * @param nativeAd the native ad
     */
    NativeAdCallbackAdapter(HlNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }


    @Override
    public void onNativeAdsLoaded(List<HlNativeAdInfo> list) {
        // Each item has its listener and dislike handling bound before render() is called. An
        // empty list does nothing, and a null list would throw a NullPointerException in the loop.
        for (HlNativeAdInfo hlNativeAdInfo : list) {
            hlNativeAdInfo.bindAdListener();
            hlNativeAdInfo.bindDislike(this.nativeAd.mActivity);
            hlNativeAdInfo.render();
        }
    }


    @Override
    public void onADClick() {
        // Without a listener the event is dropped, and the same null check guards every plain
        // pass-through callback below.
        if (this.nativeAd.mHlNativeAdListener != null) {
            this.nativeAd.mHlNativeAdListener.onADClick();
        }
    }


    @Override
    public void onADClose() {
        if (this.nativeAd.mHlNativeAdListener != null) {
            this.nativeAd.mHlNativeAdListener.onADClose();
        }
    }


    @Override
    public void onADError(String msg, int errorCode) {
        // Code 2 records a failure for the current source. An index outside 0 to 2 appends
        // nothing, yet the index still advances below. For example, a failure at index 1 makes
        // mSecondNativeAd append 2 and moves the index to 2 before onFailCheckNext() runs.
        if (this.nativeAd.mRequestIndex == 0) {
            this.nativeAd.mPostJson = this.nativeAd.mNativeAd.appendResult(this.nativeAd.mPostJson, 2);
        } else if (this.nativeAd.mRequestIndex == 1) {
            this.nativeAd.mPostJson = this.nativeAd.mSecondNativeAd.appendResult(this.nativeAd.mPostJson, 2);
        } else if (this.nativeAd.mRequestIndex == 2) {
            this.nativeAd.mPostJson = this.nativeAd.mThirdNativeAd.appendResult(this.nativeAd.mPostJson, 2);
        }

        // The index advances before onFailCheckNext() so the next source is tried. Only when none
        // is left is onADError sent, the tracking JSON posted, and the index reset to 0.
        this.nativeAd.mRequestIndex++;
        // The final report needs a listener: with mHlNativeAdListener null, no error is forwarded,
        // nothing is posted and the index stays advanced.
        if (!this.nativeAd.onFailCheckNext() && this.nativeAd.mHlNativeAdListener != null) {
            this.nativeAd.mHlNativeAdListener.onADError(msg, errorCode);
            TrackManager.getInstance().postJson(this.nativeAd.mPostJson.toString());
            this.nativeAd.mRequestIndex = 0;
        }
    }

    @Override
    public void onADLoadView(View view) {
        if (this.nativeAd.mHlNativeAdListener != null) {
            this.nativeAd.mHlNativeAdListener.onADLoadView(view);
        }
    }


    @Override
    public void onADShow() {
        if (this.nativeAd.mHlNativeAdListener != null) {
            this.nativeAd.mHlNativeAdListener.onADShow();
        }

        // goon is cleared on the shared ad. The index is not advanced here, so result 1 goes to
        // the source that was current when the ad showed.
        this.nativeAd.goon = false;
        if (this.nativeAd.mRequestIndex == 0) {
            this.nativeAd.mPostJson = this.nativeAd.mNativeAd.appendResult(this.nativeAd.mPostJson, 1);
        } else if (this.nativeAd.mRequestIndex == 1) {
            this.nativeAd.mPostJson = this.nativeAd.mSecondNativeAd.appendResult(this.nativeAd.mPostJson, 1);
        } else if (this.nativeAd.mRequestIndex == 2) {
            this.nativeAd.mPostJson = this.nativeAd.mThirdNativeAd.appendResult(this.nativeAd.mPostJson, 1);
        }
    }
}
