/*
 * Passes interstitial events from the network adapter to HlInsertAd and its app listener. Every
 * callback clears loading so that a new load can start. On error it records state 2 and lets
 * onFailCheckNext try another channel, and forwards the error and posts the report only when none
 * is left. On ready it records state 1 after notifying the app.
 */
package com.ralvedor.sdk;

import ad.callback.HlAdCallback;
import app.async.util.AdLog;
import ad.channel.TrackManager;

class InsertAdListenerAdapter implements HlAdCallback {
    final HlInsertAd insertAd;

    InsertAdListenerAdapter(HlInsertAd insertAd) {
        this.insertAd = insertAd;
    }

    @Override
    public void onStatusChange(int state) {
        insertAd.loading = false;
    }

    @Override
    public void onAdError(String msg, int code) {
        insertAd.loading = false;
        AdLog.debug("HlInsertAd" + "onAdError" + " currentState: " + insertAd.currentState + "  msg: " + msg + "  code : " + code);
        // The failed channel is recorded before fallback, so its entry is in the report posted
        // below.
        insertAd.sendStat(2);
        if (insertAd.onFailCheckNext(insertAd.currentState)) return;
        if (insertAd.mAdListener != null) {
            insertAd.mAdListener.onAdError(msg, code);
            // The report is posted only when a listener is set.
            TrackManager.getInstance().postJson(insertAd.mPostJson.toString());
        }
    }

    @Override
    public void onAdReady() {
        AdLog.debug("HlInsertAd" + " onAdReady state: " + insertAd.currentState);
        insertAd.loading = false;
        if (insertAd.mAdListener != null) {
            insertAd.mAdListener.onAdReady();
            insertAd.sendStat(1);
        }
    }

    @Override
    public void onClickAd() {
        insertAd.loading = false;
        AdLog.debug("HlInsertAd" + " onClickAd state: " + insertAd.currentState);
        if (insertAd.mAdListener != null) {
            insertAd.mAdListener.onClickAd();
            // The ad is destroyed right after the click is passed on, and only when a listener is
            // set.
            insertAd.destroy();
        }
    }

    @Override
    public void onCloseAd() {
        insertAd.loading = false;
        AdLog.debug("HlInsertAd" + " onCloseAd state: " + insertAd.currentState);
        if (insertAd.mAdListener != null) {
            insertAd.mAdListener.onCloseAd();
        }
    }

    @Override
    public void onDisplayAd() {
        AdLog.debug("HlInsertAd" + " onDisplayAd state: " + insertAd.currentState);
        insertAd.loading = false;
        if (insertAd.mAdListener != null) {
            insertAd.mAdListener.onDisplayAd();
        }
    }
}
