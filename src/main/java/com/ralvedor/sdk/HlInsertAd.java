/*
 * Builds one interstitial ad from a slot's channel configuration and walks its channels in
 * priority order until one loads. The constructor looks up the slot through AdChannelGate and
 * creates at most one adapter per channel type, each wired to the shared proxyListener. loadAd
 * picks the adapter whose bean priority equals mCurrentPriority, and onFailCheckNext moves that
 * counter forward on failure. show and sendStat dispatch on the same counter, so they act on the
 * channel that was last requested. currentState 3 marks a slot that is closed or was refused, so
 * later loadAd calls report an error instead of loading.
 */
package com.ralvedor.sdk;

import android.app.Activity;

import com.ralvedor.sdk.listener.HlAdListener;

import ad.callback.HlAdCallback;
import app.norrerix.InsertAdAdapter;
import ad.gdt.GdtInterstitialAd;
import ads.jd.adapter.JdInterstitialAdapter;
import app.ads.mintegral.MtgInterstitialAd;
import app.ad.nga.NgaInsertAd;
import ad.channel.AdChannelGate;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import app.async.util.AdLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class HlInsertAd {
    private static final String TAG = "HlInsertAd";

    private GdtInterstitialAd gdtInsertAd;
    private InsertAdAdapter mHlAPiInsertAd;
    private MtgInterstitialAd mtgInsertAd;
    private NgaInsertAd mNGAInsertAd;
    private JdInterstitialAdapter mJDInsertAd;
    /**
     * Receives the public results and errors; once the constructor has run, it is non-null only if
     * all three constructor arguments were non-null.
     */
    HlAdListener mAdListener;
    /**
     * Re-entry guard for loadAd: while it is true, further loadAd calls return at once.
     */
    boolean loading;
    /**
     * Stays at -1 in the normal case; 3 means the slot has no channels or the gate refused the
     * request, and 4 means a retry-later error; loadAd checks both.
     */
    int currentState = -1;

    private AdConfig2.GdtBean mGdtBean; // 广点通配置
    private AdConfig2.MtgBean mMtgBean;
    private AdConfig2.NgaBean mNgaBean;
    private AdConfig2.ApiBean mHlApiBean;
    private AdConfig2.JdBean mJDBean;

    /**
     * Index of the channel being tried, compared with each bean's priority; onFailCheckNext lets
     * it reach at most 2.
     */
    private int mCurrentPriority = 0; // 广告渠道优先级
    /**
     * Report entries accumulated by sendStat across the channels that were tried.
     */
    JSONArray mPostJson;

    /**
     * If any argument is null, nothing is set up and no callback fires; later loadAd calls then
     * find no matching bean and report nothing, because mAdListener is null.
     */
    public HlInsertAd(Activity activity, String slotId, HlAdListener listener) {
        if (activity != null && slotId != null && listener != null) {
            this.mAdListener = listener;
            mPostJson = new JSONArray();
            HlAdClient.bannerLoopMap.clear();
            destroy();
            if (AdChannelGate.canRequestAd()) {
                AdLog.info("insert adSlotId :" + slotId);
                AdConfig2 adConfig = AdChannelGate.findChannel(slotId);
                if (adConfig == null) {
                    mAdListener.onAdError("无广告", -2);
                    return;
                }
                ArrayList<AdConfig2.ChannelBean> channelBeans = adConfig.getDisplayAdChannels();
                AdLog.info("HlInsertAd :" + channelBeans.toString());
                // An empty channel list sets state 3 and also reports "slot closed" right away
                // through the check below.
                if (channelBeans.size() == 0) {
                    currentState = 3;
                }
                if (channelBeans.size() < 1) {
                    mAdListener.onAdError("广告位关闭", -3);
                } else {
                    initTwo(activity, channelBeans);
                }
            } else {
                // The gate refused the request, so no error is sent now; the first loadAd reports
                // it instead.
                currentState = 3;
            }
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initTwo passes it to the adapters.
     */
    private HlAdCallback proxyListener = new InsertAdListenerAdapter(this);

    private void initGdtInsert(Activity activity, AdConfig2.ChannelBean channelBean) {
        // Only the first bean of each channel type is used; any later duplicate in the list is
        // ignored because the adapter is already set.
        if (gdtInsertAd == null) {
            mGdtBean = (AdConfig2.GdtBean) channelBean;
            gdtInsertAd = new GdtInterstitialAd(activity, mGdtBean, proxyListener);
        }
    }

    private void initHlApiInsert(Activity activity, AdConfig2.ChannelBean channelBean) {
        if (mHlAPiInsertAd == null) {
            mHlApiBean = (AdConfig2.ApiBean) channelBean;
            mHlAPiInsertAd = new InsertAdAdapter(activity, mHlApiBean, proxyListener);
        }
    }

    private void initJDInsert(Activity activity, AdConfig2.ChannelBean channelBean) {
        if (mJDInsertAd == null) {
            mJDBean = (AdConfig2.JdBean) channelBean;
            mJDInsertAd = new JdInterstitialAdapter(activity, mJDBean, proxyListener);
        }
    }

    private void initMtgInsert(Activity activity, AdConfig2.ChannelBean channelBean) {
        if (mtgInsertAd == null) {
            mMtgBean = (AdConfig2.MtgBean) channelBean;
            mtgInsertAd = new MtgInterstitialAd(activity, mMtgBean, proxyListener);
        }
    }

    private void initNgaInsert(Activity activity, AdConfig2.ChannelBean channelBean) {
        if (mNGAInsertAd == null) {
            mNgaBean = (AdConfig2.NgaBean) channelBean;
            mNGAInsertAd = new NgaInsertAd(activity, mNgaBean, proxyListener);
        }
    }

    /**
     * Maps channel ids 5, 2, 1, 4 and 6 to their adapters; other ids and null entries are skipped.
     * The bean fields assigned here are what loadAd, show and sendStat later match against
     * mCurrentPriority.
     */
    private void initTwo(Activity activity, ArrayList<AdConfig2.ChannelBean> channelBeans) {
        for (int i = 0; i < channelBeans.size(); i++) {
            AdConfig2.ChannelBean channelBean = channelBeans.get(i);
            AdLog.info("insert initTwo :" + channelBean.toString());
            if (channelBean != null) {
                // 按渠道类型创建对应的插屏广告
                switch (channelBean.channel) {
                    case 5:
                        initHlApiInsert(activity, channelBean);
                        break;
                    case 2:
                        initGdtInsert(activity, channelBean);
                        break;
                    case 1:
                        initMtgInsert(activity, channelBean);
                        break;
                    case 4:
                        initNgaInsert(activity, channelBean);
                        break;
                    case 6:
                        initJDInsert(activity, channelBean);
                        break;
                }
            }

        }
    }

    private void loadGdt() {
        if (gdtInsertAd != null) {
            AdLog.debug("HlInsertAdloadGdt:");
            gdtInsertAd.load();
        }
    }

    private void loadHlApi() {
        if (mHlAPiInsertAd != null) {
            mHlAPiInsertAd.load();
        }
    }

    /**
     * The JD adapter loads through createAd, while showJD later calls requestAd.
     */
    private void loadJD() {
        if (mJDInsertAd != null) {
            mJDInsertAd.createAd();
        }
    }

    private void loadNga() {
        if (mNGAInsertAd != null) {
            AdLog.debug("HlInsertAdloadNga:");
            mNGAInsertAd.loadAd();
        }
    }

    private void loadWk() {
        if (mtgInsertAd != null) {
            AdLog.debug("HlInsertAdloadmtg:");
            mtgInsertAd.load();
        }
    }

    /**
     * Moves to the next priority and requests again. Starting from 0, the first failure tries
     * priority 1, the second tries 2, and the third returns false so the caller can report the
     * failure. errorCode does not affect the result.
     */
    final boolean onFailCheckNext(int errorCode) {
        if (mCurrentPriority < 2) {
            ++mCurrentPriority;
            loadAd();
            return true;
        }
        return false;
    }

    /**
     * Adds an entry for act to mPostJson through the adapter of the current priority. The beans
     * are checked in the same order as in loadAd, so the report goes to the channel that was
     * requested.
     */
    final void sendStat(int act) {
        if (mGdtBean != null && mCurrentPriority == mGdtBean.priority) {
            mPostJson = gdtInsertAd.handleSlot(mPostJson, act);
        } else if (mMtgBean != null && mCurrentPriority == mMtgBean.priority) {
            mPostJson = mtgInsertAd.prepareSlots(mPostJson, act);
        } else if (mNgaBean != null && mCurrentPriority == mNgaBean.priority) {
            mPostJson = mNGAInsertAd.buildReport(mPostJson, act);
        } else if (mHlApiBean != null && mCurrentPriority == mHlApiBean.priority) {
            // appendReport's return value is not used; mPostJson is set back to the same array
            // that was passed in.
            JSONArray array = mPostJson;
            mHlAPiInsertAd.appendReport(array, act);
            mPostJson = array;
        } else if (mJDBean != null && mCurrentPriority == mJDBean.priority) {
            mPostJson = mJDInsertAd.appendReport(mPostJson, act);
        }
    }

    private void showGdt() {
        if (gdtInsertAd != null) {
            gdtInsertAd.show();
        }
    }

    private void showHlApi() {
        if (mHlAPiInsertAd != null) {
            mHlAPiInsertAd.show();
        }
    }

    private void showJD() {
        if (mJDInsertAd != null) {
            mJDInsertAd.requestAd();
        }
    }

    private void showMtg() {
        if (mtgInsertAd != null) {
            mtgInsertAd.show();
        }
    }

    private void showNga() {
        if (mNGAInsertAd != null) {
            mNGAInsertAd.show();
        }
    }

    /**
     * Closes and drops the GDT, NGA, API and JD adapters so that the matching init methods would
     * create new ones.
     */
    public void destroy() {

        if (gdtInsertAd != null) {
            gdtInsertAd.close();
            gdtInsertAd = null;
        }

        if (mNGAInsertAd != null) {
            mNGAInsertAd.close();
            mNGAInsertAd = null;
        }

        if (mHlAPiInsertAd != null) {
            mHlAPiInsertAd.clear();
            mHlAPiInsertAd = null;
        }

        if (mJDInsertAd != null) {
            mJDInsertAd.releaseAd();
            mJDInsertAd = null;
        }
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        AdLog.debug("HlInsertAdmCurrentPriority :" + mCurrentPriority);
        switch (currentState) {
            case 3:
                if (mAdListener != null)
                    mAdListener.onAdError("检查配置联系客服人员", -1);
                loading = false;
                return;
            case 4:
                if (mAdListener != null)
                    mAdListener.onAdError("暂无广告,请稍后重试", -1);
                loading = false;
                return;
        }
        // A new impression id is created only at the start of a request chain, so retries at
        // priorities 1 and 2 share the same id.
        if (mCurrentPriority == 0)
            TrackManager.getInstance().refreshImpressionId();
        // If two beans have the same priority, the first in the order GDT, MTG, NGA, API, JD wins.
        if (mGdtBean != null && mCurrentPriority == mGdtBean.priority) {
            loadGdt();
        } else if (mMtgBean != null && mCurrentPriority == mMtgBean.priority) {
            loadWk();
        } else if (mNgaBean != null && mCurrentPriority == mNgaBean.priority) {
            loadNga();
        } else if (mHlApiBean != null && mCurrentPriority == mHlApiBean.priority) {
            loadHlApi();
        } else if (mJDBean != null && mCurrentPriority == mJDBean.priority) {
            loadJD();
        } else {
            // No bean has this priority, for example when the configured priorities skip a value.
            // The guard is released and an error with code 0 is reported.
            loading = false;
            if (mAdListener != null)
                mAdListener.onAdError("无广告", 0);
        }
    }


    /**
     * Shows the ad of the channel chosen by mCurrentPriority; if no bean matches, the call does
     * nothing.
     */
    public void show() {
        if (mGdtBean != null && mCurrentPriority == mGdtBean.priority) {
            showGdt();
        } else if (mMtgBean != null && mCurrentPriority == mMtgBean.priority) {
            showMtg();
        } else if (mNgaBean != null && mCurrentPriority == mNgaBean.priority) {
            showNga();
        } else if (mHlApiBean != null && mCurrentPriority == mHlApiBean.priority) {
            showHlApi();
        } else if (mJDBean != null && mCurrentPriority == mJDBean.priority) {
            showJD();
        }
    }


}
