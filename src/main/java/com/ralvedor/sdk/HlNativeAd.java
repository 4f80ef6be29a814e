/*
 * Loads native ads for a slot from up to three adapters, one for each priority 0, 1 and 2. The
 * constructor reads the slot's channels through AdChannelGate and fills mNativeAd, mSecondNativeAd
 * or mThirdNativeAd according to each bean's priority. loadData starts with the priority-0
 * adapter. After a failure, onFailCheckNext loads the second or third adapter depending on
 * mRequestIndex, as long as goon allows it. All adapters report back through the shared
 * proxyListener.
 */
package com.ralvedor.sdk;

import android.app.Activity;

import com.ralvedor.sdk.listener.HlNativeAdListener;

import ad.callback.AdRequester;
import ad.callback.NativeAdListener2;
import app.norrerix.NativeAdAdapter;
import ads.jd.adapter.JdNativeAdapter;
import ad.provider.TtNativeAdLoader;
import ad.channel.AdChannelGate;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import app.async.util.AdLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class HlNativeAd {
    private AdConfig2 configBean;

    /**
     * Adapter slots for priorities 0, 1 and 2; a slot stays null when no bean of a supported
     * channel has that priority.
     */
    AdRequester mNativeAd;
    AdRequester mSecondNativeAd;
    AdRequester mThirdNativeAd;

    /**
     * Which fallback onFailCheckNext will try: 1 loads the second adapter, 2 loads the third, and
     * any other value loads nothing. loadData resets it to 0.
     */
    int mRequestIndex = 0;
    private int currentState;
    boolean goon = true; // 失败后是否继续请求下一条广告
    Activity mActivity;
    private float mImageAcceptedSizeWidth;
    private float mImageAcceptedSizeHeight;

    /**
     * Number of ads asked for per request; it is fixed at 1 and passed only to the TT loader.
     */
    private int mAdCount;

    /**
     * Created before the constructor body runs, so every adapter built in the constructor receives
     * a non-null listener.
     */
    private NativeAdListener2 proxyListener = new NativeAdCallbackAdapter(this);
    HlNativeAdListener mHlNativeAdListener;
    JSONArray mPostJson;

    public HlNativeAd(Activity activity, String slotId, float imageAcceptedSizeWidth,
                      float imageAcceptedSizeHeight, HlNativeAdListener nativeAdListener) {
        // With a null activity or slot id nothing is set up and no error is reported; mPostJson
        // also stays null.
        if (activity == null || slotId == null) {
            return;
        }
        mPostJson = new JSONArray();
        HlAdClient.bannerLoopMap.clear();
        mHlNativeAdListener = nativeAdListener;
        mImageAcceptedSizeWidth = imageAcceptedSizeWidth;
        mImageAcceptedSizeHeight = imageAcceptedSizeHeight;
        mActivity = activity;
        mAdCount = 1;
        if (AdChannelGate.canRequestAd()) {
            AdLog.info("HlNativeAd :" + slotId);
            configBean = AdChannelGate.findChannel(slotId);
            if (configBean == null) {
                if (mHlNativeAdListener != null)
                    mHlNativeAdListener.onADError("广告配置为空", -2);
                return;
            }
            ArrayList<AdConfig2.ChannelBean> channelBeans = configBean.getDisplayAdChannels();
            // State 3 makes every later loadData report a configuration error instead of loading.
            if (channelBeans.size() == 0) {
                currentState = 3;
            } else {
                for (AdConfig2.ChannelBean channelBean : channelBeans) {
                    // 按渠道类型创建对应的原生广告
                    switch (channelBean.channel) {
                        case 6:
                            initJDNative(channelBean);
                            break;
                        case 3:
                            initTtNative(channelBean);
                            break;
                        case 5:
                            initApiNative(channelBean);
                            break;
                    }
                }
            }
        } else {
            // A refused request reports an error here but leaves currentState at 0, so loadData
            // will still try mNativeAd, which is null here.
            if (mHlNativeAdListener != null)
                mHlNativeAdListener.onADError("初始化失败", -1);
        }
    }

    /**
     * Any priority other than 0, 1 or 2 is ignored. If a later bean has the same priority, its
     * adapter replaces the earlier one in that slot, whatever its channel type.
     */
    private void initApiNative(AdConfig2.ChannelBean channelBean) {
        int pri = channelBean.priority;
        if (pri == 0) {
            mNativeAd = new NativeAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, proxyListener);
        } else if (pri == 1) {
            mSecondNativeAd = new NativeAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, proxyListener);
        } else if (pri == 2) {
            mThirdNativeAd = new NativeAdAdapter(mActivity, (AdConfig2.ApiBean) channelBean, proxyListener);
        }
    }

    private void initJDNative(AdConfig2.ChannelBean channelBean) {
        int pri = channelBean.priority;
        if (pri == 0) {
            mNativeAd = new JdNativeAdapter(mActivity, (AdConfig2.JdBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, proxyListener);
        } else if (pri == 1) {
            mSecondNativeAd = new JdNativeAdapter(mActivity, (AdConfig2.JdBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, proxyListener);
        } else if (pri == 2) {
            mThirdNativeAd = new JdNativeAdapter(mActivity, (AdConfig2.JdBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, proxyListener);
        }
    }

    private void initTtNative(AdConfig2.ChannelBean channelBean) {
        int pri = channelBean.priority;
        if (pri == 0) {
            mNativeAd = new TtNativeAdLoader(mActivity, (AdConfig2.TouTiaoBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, mAdCount, proxyListener);
        } else if (pri == 1) {
            mSecondNativeAd = new TtNativeAdLoader(mActivity, (AdConfig2.TouTiaoBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, mAdCount, proxyListener);
        } else if (pri == 2) {
            mThirdNativeAd = new TtNativeAdLoader(mActivity, (AdConfig2.TouTiaoBean) channelBean, mImageAcceptedSizeWidth, mImageAcceptedSizeHeight, mAdCount, proxyListener);
        }
    }

    /**
     * Returns true only when a fallback adapter exists for the current index and its load has
     * started. For example, index 1 with mSecondNativeAd set loads it and returns true, while
     * index 0 always returns false.
     */
    final boolean onFailCheckNext() {
        if (goon) {
            if (mRequestIndex == 1) {
                if (mSecondNativeAd != null) {
                    mSecondNativeAd.loadAd();
                    return true;
                }
            } else if (mRequestIndex == 2) {
                if (mThirdNativeAd != null) {
                    mThirdNativeAd.loadAd();
                    return true;
                }
            }
        }
        return false;
    }

    public void loadData() {
        // Each new load allows fallbacks again, and with a non-empty channel list a new session id
        // is created before the first request.
        goon = true;
        if (currentState == 3) {
            if (mHlNativeAdListener != null)
                mHlNativeAdListener.onADError("检查配置联系客服人员", -1);
        } else {
            TrackManager.getInstance().refreshSessionId();
            if (mNativeAd != null) {
                mNativeAd.loadAd();
                mRequestIndex = 0;
            }
        }
    }
}
