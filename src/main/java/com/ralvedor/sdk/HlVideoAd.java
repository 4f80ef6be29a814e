/*
 * Loads and shows a rewarded video from several ad networks, trying the configured channels in
 * list order. The constructor reads the slot configuration into baseBean and builds one adapter
 * per channel code, each reporting to mInnerVideoListener. loadAd loads the channel at
 * channelIndex, and onFailCheck moves to the next channel and reloads. isReady, show and sendStat
 * all act on whichever channel channelIndex points at. The loading flag stops overlapping loads,
 * and mPostJson collects report entries from sendStat, starting afresh after state 1.
 */
package com.ralvedor.sdk;

import android.app.Activity;

import com.ralvedor.sdk.listener.HlVideoListener;

import ad.callback.VideoAdListener;
import app.norrerix.BriririxRewardVideoAdapter;
import app.rewardvideo.GdtRewardVideoAdapter;
import app.ads.mintegral.MtgRewardVideoAd;
import app.ad.nga.NgaVideoAd;
import ad.provider.RewardVideoAd;
import app.async.util.AdLog;
import ad.channel.AdChannelGate;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 激励视频广告
 */
public class HlVideoAd {
    /**
     * Prefix for the loadAd log lines.
     */
    String TAG = "RewardVideoActivity:Hj_fusion_VideoAd:  ";
    private GdtRewardVideoAdapter gdtRewardVideo;
    private MtgRewardVideoAd mMtgRewardVideo;
    private BriririxRewardVideoAdapter mHlApiVideo;
    private RewardVideoAd ttRewardVideo;
    private NgaVideoAd mNGAVideo;
    /**
     * Set to 157 for an empty channel list, 158 when AdChannelGate refuses requests and 159 when
     * no configuration is found. Otherwise it stays 0.
     */
    private int currentState;
    /**
     * True from the start of loadAd until a callback or a non-loading branch clears it. While it
     * is true, loadAd returns at once.
     */
    boolean loading = false;
    /**
     * Position in baseBean, not a channel code. Public, so callers can read or move it.
     */
    public int channelIndex = 0;
    /**
     * Static, so it is shared by every instance; show does nothing while it is true.
     */
    public static boolean ishowing = false;
    JSONArray mPostJson;
    HlVideoListener mVideoListener;
    private ArrayList<AdConfig2.ChannelBean> baseBean;

    public HlVideoAd(String id, Activity activity, HlVideoListener listener) {
        // If either argument is null, nothing is set up. baseBean stays null, so loadAd then
        // reports a failure and isReady returns false.
        if (activity != null && id != null) {
            this.mVideoListener = listener;
            mPostJson = new JSONArray();
            HlAdClient.bannerLoopMap.clear();
            if (AdChannelGate.canRequestAd()) {
                AdConfig2 config = AdChannelGate.findChannel(id);
                if (config != null) {
                    baseBean = config.getDisplayAdChannels();
                    int size = baseBean.size();
                    if (size == 0) {
                        currentState = 157;
                    } else {
                        // Each channel code holds only one adapter field, so a repeated code
                        // replaces the earlier adapter while baseBean keeps both entries.
                        initRewardAd(activity, baseBean);
                    }
                } else {
                    currentState = 159;
                }
            } else {
                currentState = 158;
            }
        }
    }

    private void initRewardAd(Activity activity, ArrayList<AdConfig2.ChannelBean> list) {
        AdLog.debug(" initRewardAd: " + list.size());
        channelIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            int ch = list.get(i).channel;
            // Codes pick the adapter: 1 MtgRewardVideoAd, 2 GdtRewardVideoAdapter, 3
            // RewardVideoAd, 4 NgaVideoAd, 5 BriririxRewardVideoAdapter. Any other code builds
            // nothing.
            switch (ch) {
                case 2:
                    initGdt(activity, list.get(i), mInnerVideoListener);
                    break;
                case 1:
                    initMTG(activity, list.get(i), mInnerVideoListener);
                    break;
                case 3:
                    initTt(activity, list.get(i), mInnerVideoListener);
                    break;
                case 4:
                    initNGA(activity, list.get(i), mInnerVideoListener);
                    break;
                case 5:
                    initHlApi(activity, list.get(i), mInnerVideoListener);
                    break;
            }
        }

    }

    private void initHlApi(Activity activity, AdConfig2.ChannelBean channelBean, VideoAdListener listener) {
        // Each builder casts to the bean subtype for its code. A mismatched bean throws
        // ClassCastException out of the constructor.
        AdConfig2.ApiBean bean = (AdConfig2.ApiBean) channelBean;
        AdLog.debug("RewardVideoActivity api: init " + bean.adSlotId);
        mHlApiVideo = new BriririxRewardVideoAdapter(activity, bean, listener);
    }

    private void initNGA(Activity activity, AdConfig2.ChannelBean channelBean, VideoAdListener mInnerVideoListener) {
        AdConfig2.NgaBean bean = (AdConfig2.NgaBean) channelBean;
        AdLog.debug("RewardVideoActivity nga: init " + bean.adSlotId);
        mNGAVideo = new NgaVideoAd(activity, bean, mInnerVideoListener);
    }

    private void initTt(Activity activity, AdConfig2.ChannelBean channelBean, VideoAdListener mInnerVideoListener) {
        AdConfig2.TouTiaoBean bean = (AdConfig2.TouTiaoBean) channelBean;
        AdLog.debug("RewardVideoActivity tt: init " + bean.adSlotId);
        ttRewardVideo = new RewardVideoAd(activity, bean, mInnerVideoListener);
    }

    private void initMTG(Activity activity, AdConfig2.ChannelBean channelBean, VideoAdListener mInnerVideoListener) {
        AdConfig2.MtgBean bean = (AdConfig2.MtgBean) channelBean;
        AdLog.debug("RewardVideoActivity initMTG: init :" + bean.adSlotId);
        mMtgRewardVideo = new MtgRewardVideoAd(activity, bean, mInnerVideoListener);
    }

    private void initGdt(Activity activity, AdConfig2.ChannelBean channelBean, VideoAdListener mInnerVideoListener) {
        AdConfig2.GdtBean bean = (AdConfig2.GdtBean) channelBean;
        AdLog.debug("RewardVideoActivity gdt: init " + bean.adSlotId);
        gdtRewardVideo = new GdtRewardVideoAdapter(activity, bean, mInnerVideoListener);
    }

    /**
     * Pre-increments channelIndex and, if a channel remains, clears loading so loadAd does not
     * return early, then loads that channel. With three channels, a failure at index 0 loads index
     * 1; a failure at index 2 finds 3 not below 3, resets to 0 and returns false. An exception is
     * handled like having no next channel.
     */
    final boolean onFailCheck() {
        try {
            AdLog.debug("onFailCheck :" + channelIndex);
            if (baseBean != null && baseBean.size() > ++channelIndex) {
                loading = false;
                loadAd();
                AdLog.debug("onFailCheck loadAd:");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channelIndex = 0;
        return false;
    }

    /**
     * Asks the adapter of the current channel to append its entry for the given state to
     * mPostJson.
     */
    final void sendStat(int state) {
        if (baseBean != null && baseBean.size() > channelIndex) {
            switch (baseBean.get(channelIndex).channel) {
                case 2:
                    if (gdtRewardVideo != null) {
                        mPostJson = gdtRewardVideo.appendReport(mPostJson, state);
                    }
                    break;
                case 5:
                    if (mHlApiVideo != null) {
                        // For code 5 the return value of appendReport is not used; mPostJson stays
                        // the array passed in.
                        JSONArray postJson = mPostJson;
                        mHlApiVideo.appendReport(postJson, state);
                        mPostJson = postJson;
                    }
                    break;
                case 1:
                    if (mMtgRewardVideo != null) {
                        mPostJson = mMtgRewardVideo.appendReport(mPostJson, state);
                    }
                    break;
                case 4:
                    if (mNGAVideo != null) {
                        mPostJson = mNGAVideo.appendReport(mPostJson, state);
                    }
                    break;
                case 3:
                    if (ttRewardVideo != null) {
                        mPostJson = ttRewardVideo.appendReport(mPostJson, state);
                    }
                    break;
            }
        }
        // After state 1 the collected entries are dropped and a fresh array is started.
        if (state==1) {
            mPostJson=null;
            mPostJson=new JSONArray();
        }
    }
    /**
     * Only the current channel's adapter is asked. It returns false for no configuration, an index
     * past the end, a missing adapter, an unknown code or a thrown exception.
     */
    public boolean isReady() {
        try {
            if (baseBean != null && baseBean.size() > channelIndex) {
                switch (baseBean.get(channelIndex).channel) {
                    case 2:
                        return gdtRewardVideo != null ? gdtRewardVideo.isReady() : false;
                    case 1:
                        return mMtgRewardVideo != null ? mMtgRewardVideo.isReady() : false;
                    case 4:
                        return mNGAVideo != null ? mNGAVideo.isReady() : false;
                    case 5:
                        return mHlApiVideo != null ? mHlApiVideo.isReady() : false;
                    case 3:
                        return ttRewardVideo != null ? ttRewardVideo.isReady() : false;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 视频加载
     */
    public void loadAd() {
        if (loading) return;
        loading = true;
        if (baseBean != null && baseBean.size() > channelIndex) {
            AdLog.debug(TAG + "loadChannel: " + baseBean.get(channelIndex).channel);
            // The request id is refreshed only for the first channel, so fallback loads from
            // onFailCheck keep the same id.
            if (channelIndex == 0) {
                TrackManager.getInstance().refreshRequestId();

            }
            switch (baseBean.get(channelIndex).channel) {
                case 2:
                    if (gdtRewardVideo != null) {
                        gdtRewardVideo.load();
                    }
                    break;
                case 1:
                    if (mMtgRewardVideo != null) {
                        mMtgRewardVideo.load();
                    }
                    break;
                case 3:
                    if (ttRewardVideo != null) {
                        ttRewardVideo.loadAd();
                    }
                    break;
                case 4:
                    if (mNGAVideo != null) {
                        mNGAVideo.load();
                    }
                    break;
                case 5:
                    if (mHlApiVideo != null) {
                        mHlApiVideo.load();
                    }
                    break;
                // These match channel codes in baseBean, and report currentState in the message.
                case 158:
                case 159:
                    loading = false;
                    if (mVideoListener != null) mVideoListener.onAdFailed("广告位配置出错 code:" + currentState);
                    break;
                default:
                    // Unknown codes clear loading without any callback.
                    loading = false;
            }
        } else {
            // With no configuration or an index past the end, it restarts from the first channel
            // and reports failure.
            loading = false;
            channelIndex = 0;
            if (mVideoListener != null) mVideoListener.onAdFailed("广告请求失败,请重试.");
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 视频销毁
     */
    public void onDestroy() {
        if (gdtRewardVideo != null) {
            gdtRewardVideo.release();
        }
        if (ttRewardVideo != null) {
            ttRewardVideo.release();
        }
        if (mNGAVideo != null) {
            mNGAVideo.destroy();
        }
        if (mHlApiVideo != null) {
            mHlApiVideo.release();
        }
        channelIndex = 0;
    }

    /**
     * 展示激励视频广告
     */
    public void show() {
        try {
            AdLog.info("show :" + ishowing + "---" + channelIndex);
            if (ishowing) {
                return;
            }
            // Unlike isReady there is no bounds or null check here. A null baseBean or an
            // out-of-range index throws, is caught below, and show does nothing.
            switch (baseBean.get(channelIndex).channel) {
                case 2:
                    if (gdtRewardVideo != null) {
                        gdtRewardVideo.show();
                    }
                    break;
                case 1:
                    if (mMtgRewardVideo != null) {
                        mMtgRewardVideo.show();
                    }
                    break;
                case 3:
                    if (ttRewardVideo != null) {
                        ttRewardVideo.show();
                    }
                    break;
                case 4:
                    if (mNGAVideo != null) {
                        mNGAVideo.show();
                    }
                    break;
                case 5:
                    if (mHlApiVideo != null) {
                        mHlApiVideo.show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听回调
    private VideoAdListener mInnerVideoListener = new VideoAdCallbackAdapter(this);
}
