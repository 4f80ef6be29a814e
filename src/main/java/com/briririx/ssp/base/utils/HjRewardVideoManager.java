package com.briririx.ssp.base.utils;

import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.danikula.videocache.CacheListener;

import app.ad.request.AdData;

/**
 * The one reward video of the own SSP: the ad that arrived, whether it is ready and whether its
 * screen is showing, and the listener its screen reports to.
 */
public final class HjRewardVideoManager {
    private static final HjRewardVideoManager instance = new HjRewardVideoManager();

    public AdData mAd;
    public boolean isReady;
    public boolean isShow;
    RewardVideoListener mListener;
    /**
     * Tells the listener when the video cache has the whole video.
     */
    public CacheListener mCacheListener = new CacheProgressListener(this);

    private HjRewardVideoManager() {
    }

    public static HjRewardVideoManager getInstance() {
        return instance;
    }

    public RewardVideoListener getListener() {
        return mListener;
    }

    public void setListener(RewardVideoListener listener) {
        mListener = listener;
    }

    /**
     * The video screen closed: its ad is used up and the next one may be loaded.
     */
    public void onDestroy() {
        mAd = null;
        isReady = false;
        isShow = false;
    }
}
