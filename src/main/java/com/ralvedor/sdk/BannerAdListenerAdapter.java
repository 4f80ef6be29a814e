/*
 * Passes banner events from whichever of up to three network slots is active to the owning
 * HlBannerAd and its app listener, and drives fallback between those slots. On error it tags the
 * current slot in the report, advances mRequestIndex and lets onFailCheckNext try the next slot.
 * Only when that declines does it notify the app, post the collected report and reset the index.
 * On ready it tags the slot at the current index and inserts that slot's view into the activity.
 */
package com.ralvedor.sdk;

import ad.callback.AdStateListener;
import app.async.util.AdLog;
import ad.channel.TrackManager;

class BannerAdListenerAdapter implements AdStateListener {
    final HlBannerAd bannerAd;

    BannerAdListenerAdapter(HlBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdError(String reason, int state) {
        AdLog.debug(bannerAd.TAG + "onAdError currentState: " + bannerAd.currentState + "  msg: " + reason + "  code : " + state);
        // mRequestIndex picks the slot to tag: 0 first, 1 second, 2 third. The code passes 2 to
        // handleSlot here and 1 in onAdReady.
        if (bannerAd.mRequestIndex == 0) {
            bannerAd.mPostJson = bannerAd.mIBannerAd.handleSlot(bannerAd.mPostJson, 2);
        } else if (bannerAd.mRequestIndex == 1) {
            bannerAd.mPostJson = bannerAd.mSecondIBannerAd.handleSlot(bannerAd.mPostJson, 2);
        } else if (bannerAd.mRequestIndex == 2) {
            bannerAd.mPostJson = bannerAd.mThirdIBannerAd.handleSlot(bannerAd.mPostJson, 2);
        }
        // The index must move before onFailCheckNext so that it looks at the next slot. For
        // example, a failure on slot 0 leaves index 1 for the check.
        bannerAd.mRequestIndex++;
        if (bannerAd.onFailCheckNext(bannerAd.currentState)) return;
        if (bannerAd.mAdListener != null) {
            bannerAd.mAdListener.onAdError(reason, state);
            TrackManager.getInstance().postJson(bannerAd.mPostJson.toString());
            // Resetting makes the next request start again at the first slot. This happens only
            // when a listener is set.
            bannerAd.mRequestIndex = 0;
        }
    }

    @Override
    public void onAdReady() {
        AdLog.debug(bannerAd.TAG + " onAdReady state: " + bannerAd.currentState);
        if (bannerAd.mAdListener != null) {
            bannerAd.mAdListener.onAdReady();
            bannerAd.goon = false;
            // onAdError is the only place that advances the index, so here it still points at the
            // slot that just loaded.
            if (bannerAd.mRequestIndex == 0) {
                bannerAd.mPostJson = bannerAd.mIBannerAd.handleSlot(bannerAd.mPostJson, 1);
                bannerAd.insertFrameLayout(bannerAd.mActivity, bannerAd.mIBannerAd.getView());
            } else if (bannerAd.mRequestIndex == 1) {
                bannerAd.mPostJson = bannerAd.mSecondIBannerAd.handleSlot(bannerAd.mPostJson, 1);
                bannerAd.insertFrameLayout(bannerAd.mActivity, bannerAd.mSecondIBannerAd.getView());
            } else if (bannerAd.mRequestIndex == 2) {
                bannerAd.mPostJson = bannerAd.mThirdIBannerAd.handleSlot(bannerAd.mPostJson, 1);
                bannerAd.insertFrameLayout(bannerAd.mActivity, bannerAd.mThirdIBannerAd.getView());
            }
        }
    }

    @Override
    public void onClickAd() {
        AdLog.debug(bannerAd.TAG + " onClickAd state: " + bannerAd.currentState);
        if (bannerAd.mAdListener != null) {
            bannerAd.mAdListener.onClickAd();
        }
    }

    @Override
    public void onCloseAd(int CloseType) {
        AdLog.debug(bannerAd.TAG + " onCloseAd state: " + bannerAd.currentState + " CloseType: " + CloseType);
        // Close type 3 is logged but never forwarded to the app listener.
        if (CloseType == 3) {
            return;
        }
        if (bannerAd.mAdListener != null) {
            bannerAd.mAdListener.onCloseAd();
        }
    }

    @Override
    public void onDisplayAd() {
        AdLog.debug(bannerAd.TAG + " onDisplayAd state: " + bannerAd.currentState);
        if (bannerAd.mAdListener != null) {
            bannerAd.mAdListener.onDisplayAd();
        }
    }
}
