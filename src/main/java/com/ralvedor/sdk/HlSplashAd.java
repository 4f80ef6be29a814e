/*
 * Loads and shows a splash ad, choosing among up to three network providers from the server
 * configuration for the slot id. The constructor fetches that configuration and builds one
 * provider per channel into the first, second or third slot by priority, all sharing the
 * proxyListener callback. loadSplashAd then fetches from the first slot, and onFailCheckNext
 * fetches from the second or third slot according to mRequestIndex while goon is true.
 * currentState 3 marks a configuration that cannot be used and makes loadSplashAd report an error
 * instead of fetching.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ralvedor.sdk.listener.HlSplashAdListener;

import ad.callback.SplashAd;
import ad.callback.SplashAdCallback;
import app.norrerix.SplashAdAdapter;
import ad.gdt.GdtSplashAd;
import ads.jd.adapter.JdSplashAdapter;
import app.async.util.AdLog;
import ad.channel.AdChannelGate;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 开屏广告类
 */
public class HlSplashAd {
    private Activity mActivity;
    private ViewGroup mAdContainer;
    /**
     * Slot currently being fetched: 0 for mSplashAd, 1 for mSecondSplashAd, 2 for mThirdSplashAd.
     */
    int mRequestIndex = 0;
    HlSplashAdListener mListener;
    /**
     * While true, onFailCheckNext may fall through to another slot. loadSplashAd sets it true
     * again for each new load.
     */
    boolean goon = true;
    private String adSlotId;
    private int currentState;
    SplashAd mSplashAd;
    SplashAd mSecondSplashAd;
    SplashAd mThirdSplashAd;
    JSONArray mPostJson;
    /**
     * One callback instance is handed to every provider, so events from all slots reach the same
     * adapter bound to this object.
     */
    private final SplashAdCallback proxyListener = new SplashAdCallbackAdapter(this);

    /**
     * @param activity    activity实例
     * @param adUnitId    广告位id
     * @param adContainer 广告容器实例
     * @param listener    广告回调监听
     */
    public HlSplashAd(Activity activity, String adUnitId, ViewGroup adContainer,
                      HlSplashAdListener listener) {
        // With a null activity the constructor returns early and leaves mPostJson, the listener
        // and all slots null. The problem is logged only when the id is also empty, and no
        // callback is sent.
        if (activity == null) {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e("Exception", "传入的Activity或者adSlotId 为空");
            }
            return;
        }
        mPostJson = new JSONArray();
        // Clears the static bannerLoopMap shared through HlAdClient before each new splash.
        HlAdClient.bannerLoopMap.clear();
        this.mListener = listener;
        this.adSlotId = adUnitId;
        this.mActivity = activity;
        this.mAdContainer = adContainer;
        // Providers are built inside the constructor, so they already exist when the caller later
        // calls loadSplashAd.
        loadAndShowSplashAd();
    }

    //加载广告
    private void loadAndShowSplashAd() {
        if (AdChannelGate.canRequestAd()) {
            AdLog.info("loadAndShowSplashAd :" + adSlotId);
            AdConfig2 data = AdChannelGate.findChannel(adSlotId);  //获取后台广告配置数据
            if (data != null) {
                AdLog.info("loadAndShowSplashAd" + data.toString());
            } else {
                // A missing configuration is reported at once. currentState stays 0 and mSplashAd
                // stays null, so a later loadSplashAd fetches nothing and gives no callback.
                if (mListener != null) mListener.onAdError("初始化配置失败", -1);
                return;
            }
            ArrayList<AdConfig2.ChannelBean> displayAdChannels = data.getDisplayAdChannels();
            int size = displayAdChannels.size();
            //未开通或配置信息丢失
            if (size == 0) {
                // An empty channel list gives no callback here; the error is sent by loadSplashAd
                // instead.
                currentState = 3;
            } else {
                initSplash(displayAdChannels);
            }
        } else {
            currentState = 3;
            if (mListener != null) {
                mListener.onAdError("初始化失败", -1);
            }
        }
    }

    private void initSplash(ArrayList<AdConfig2.ChannelBean> displayAdChannels) {
        for (int i = 0; i < displayAdChannels.size(); i++) {
            AdConfig2.ChannelBean channelBean = displayAdChannels.get(i);
            if (channelBean != null) {
                // Channel codes choose the provider class: 2 GdtSplashAd, 3 ad.provider.SplashAd,
                // 5 SplashAdAdapter, and 6 either a SplashHandlerAdapter passed to HlAdClient or
                // initJDSplash, depending on HlAdClient.initType(). Other codes and null entries
                // are skipped.
                switch (channelBean.channel) {
                    case 2:
                        initGDTSplash(channelBean);
                        break;
                    case 3:
                        initTTSplash(channelBean);
                        break;
                    case 6:
                        if (HlAdClient.initType()) {
                            SplashHandlerAdapter handler = new SplashHandlerAdapter(this, channelBean);
                            HlAdClient.initSplash(handler);
                        } else {
                            initJDSplash(channelBean);
                        }
                        break;
                    case 5:
                        initApiSplash(channelBean);
                        break;
                }
            }
        }
    }

    private void initApiSplash(final AdConfig2.ChannelBean channelBean) {
        // Priority 0, 1 or 2 picks the slot; any other priority builds nothing. A later channel
        // with the same priority replaces the earlier one. The cast throws if the bean is not the
        // matching subtype.
        if (channelBean.priority == 0) {
            mSplashAd = new SplashAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 1) {
            mSecondSplashAd = new SplashAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 2) {
            mThirdSplashAd = new SplashAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, mAdContainer, proxyListener);
        }
    }

    private void initTTSplash(final AdConfig2.ChannelBean channelBean) {
        if (channelBean.priority == 0) {
            mSplashAd = new ad.provider.SplashAd(mActivity, (AdConfig2.TouTiaoBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 1) {
            mSecondSplashAd = new ad.provider.SplashAd(mActivity, (AdConfig2.TouTiaoBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 2) {
            mThirdSplashAd = new ad.provider.SplashAd(mActivity, (AdConfig2.TouTiaoBean) channelBean, mAdContainer, proxyListener);
        }
    }

    private void initGDTSplash(final AdConfig2.ChannelBean channelBean) {
        if (channelBean.priority == 0) {
            mSplashAd = new GdtSplashAd(mActivity, (AdConfig2.GdtBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 1) {
            mSecondSplashAd = new GdtSplashAd(mActivity, (AdConfig2.GdtBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 2) {
            mThirdSplashAd = new GdtSplashAd(mActivity, (AdConfig2.GdtBean) channelBean, mAdContainer, proxyListener);
        }
    }

    /**
     * Not private, unlike the other builders, and it follows the same priority-to-slot rule.
     */
    final void initJDSplash(final AdConfig2.ChannelBean channelBean) {
        if (channelBean.priority == 0) {
            mSplashAd = new JdSplashAdapter(mActivity, (AdConfig2.JdBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 1) {
            mSecondSplashAd = new JdSplashAdapter(mActivity, (AdConfig2.JdBean) channelBean, mAdContainer, proxyListener);
        } else if (channelBean.priority == 2) {
            mThirdSplashAd = new JdSplashAdapter(mActivity, (AdConfig2.JdBean) channelBean, mAdContainer, proxyListener);
        }
    }


    /**
     * Reads mRequestIndex as already pointing at the slot to try. It returns true only when goon
     * is set and that slot exists and has started fetching. For example, index 1 with
     * mSecondSplashAd present fetches it and returns true; index 0 or above 2 always returns
     * false.
     */
    final boolean onFailCheckNext() {
        if (goon) {
            if (mRequestIndex == 1) {
                if (mSecondSplashAd != null) {
                    mSecondSplashAd.fetchAd();
                    return true;
                }
            } else if (mRequestIndex == 2) {
                if (mThirdSplashAd != null) {
                    mThirdSplashAd.fetchAd();
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 拉取开屏广告
     */
    public void loadSplashAd() {
        goon = true;
        if (currentState == 3) {
            if (mListener != null) {
                mListener.onAdError("检查配置联系客服人员", -1);
            }
            return;
        }
        // A new session id is taken for each load, even when there is no first slot to fetch.
        TrackManager.getInstance().refreshSessionId();
        // Only the first slot starts a load. If it is null nothing is fetched and no callback
        // fires, even when the second or third slot exists.
        if (mSplashAd != null) {
            mRequestIndex = 0;
            mSplashAd.fetchAd();
        }
    }
}
