/*
 * Turns cache progress reports for the reward video into a one-time ready event. When progress
 * reaches 100 while the manager's ad exists, is not yet ready and has a listener, it flags the ad
 * as ready and calls onCacheSuccess. It then sends the ad's key-34 tracking URLs, if there are
 * any.
 */
package com.briririx.ssp.base.utils;

import com.danikula.videocache.CacheListener;

import java.io.File;

import app.tracker.report.TrackerCache;

final class CacheProgressListener implements CacheListener {
    private HjRewardVideoManager manager;

    CacheProgressListener(HjRewardVideoManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onCacheAvailable(File file, String s, int progress) {
        LogUtils.e("RewardVideo:progress: " + progress);
        HjRewardVideoManager ad = manager;
        if (ad.mAd != null && !ad.mAd.isReady && progress == 100 && ad.mListener != null) {
            ad = this.manager;
            ad.mAd.isReady = true;
            ad.mListener.onCacheSuccess();

            if(manager.mAd.getUrls(34).size() > 0){
                TrackerCache.getInstance();
                TrackerCache.sendUrlsWithCallback(34, new VideoCacheCallback(this), manager.mAd.getUrls(34));
                manager.mAd.trackUrls.remove(34);
            }

        }
    }
}
