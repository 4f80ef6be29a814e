/*
 * Drives a reward-video placement: after checking its arguments it builds a request with the
 * configured app id and name plus the screen size, and obtains an AdController. When an ad arrives
 * it is stored both here and in the HjRewardVideoManager singleton, and success is posted to the
 * listener. The ad's video URL is then replaced by a local caching-proxy URL. showAd starts
 * RewardVideoActivity, using the singleton's isShow flag to block repeat launches.
 */
package ads.base.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.briririx.ssp.sdk.normal.RewardVideoActivity;

import ad.core.manager.AdSdkManager;
import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.error.report.ErrorInfo;
import ad.core.click.api.controller.AdController;
import app.ad.listener.AdListener2;

import java.util.List;

/**
 * 激励广告
 */
public abstract class AbstractRewardAd implements AdListener2 {
    public static final String TAG = "RewardAd";
    public AdController mAdController;
    protected RequestConfig mAdParameter;
    protected ErrorInfo mErrorInfo;
    protected RewardVideoListener mRewardVideoListener;
    private AdData mAd;
    private Context mContext;

    /**
     * @param ctx 上下文
     * @param s   广告的 PlacementId
     */
    protected AbstractRewardAd(Context ctx, String s, ConstantPool.AdType at, RewardVideoListener rewardVideoListener) {
        // On bad arguments the listener has already received onError(2) and the constructor
        // returns early, leaving every field, including mAdController and the listener, null.
        if (checkParams(ctx, s, rewardVideoListener)) {
            return;
        } else {
            mRewardVideoListener = rewardVideoListener;
        }
        mContext = ctx;
        mAdParameter = new RequestConfig(AdConfig2.appId, s, AdConfig2.getAppName(), at);
        mAdParameter.intArray = Utils.getScreenSize(true);
        mErrorInfo = new ErrorInfo();
        AdSdkManager.getInstance(ctx);
        mAdController = AdSdkManager.createViewHandler(ctx);
    }

    /**
     * Requires mAd.appMeta.url. A cached video reports onCacheSuccess and is marked ready at once;
     * otherwise the proxy URL is pre-cached. In both cases the URL is rewritten to the proxy so
     * that playback reads through the cache.
     */
    private void cacheVideo() {
        HttpProxyCacheServer proxy = AdManager.getProxy(mAd.appMeta.url);
        String proxyUrl = proxy.getProxyUrl(mAd.appMeta.url);
        if (!proxy.isCached(mAd.appMeta.url)) {
            Utils.preCache(proxyUrl);
        } else {
            // 已经缓存成功
            mRewardVideoListener.onCacheSuccess();
            mAd.isReady = true;
        }
        mAd.appMeta.url = proxyUrl;
        LogUtils.e(TAG + "proxyUrl: " + mAd.appMeta.url);
    }

    /**
     * Returns true when the arguments are invalid, which is the opposite of what the name
     * suggests.
     */
    private boolean checkParams(Context ctx, String placementId, RewardVideoListener rewardVideoLinlener) {
        if (ctx == null || TextUtils.isEmpty(placementId)) {
            if (rewardVideoLinlener != null) {
                rewardVideoLinlener.onError(2, "参数错误");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAdError(String errMsg, int type) {
        mRewardVideoListener.onError(type, errMsg);
        LogUtils.e(TAG + "errMsg : " + errMsg);
    }

    @Override
    public void onAdReach(final AdData ad) {
        LogUtils.e(TAG + "onAdReach ");
        mAd = ad;
        // The singleton is the shared hand-off point between this ad and whatever plays it.
        HjRewardVideoManager.getInstance().mAd = mAd;
        HjRewardVideoManager.getInstance().isReady = true;
        Utils.post(new RewardSuccessNotifier(AbstractRewardAd.this));
        cacheVideo();
    }

    @Override
    public void onNativeAdReach(List<AdData> adList) {

    }

    @Override
    public void onStart() {
        LogUtils.e(TAG + "onStart ");
    }

    public void showAd() {
        if (mAd != null) {
            if (!HjRewardVideoManager.getInstance().isShow) {
                Intent intent = new Intent(mContext, RewardVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // set.
                mContext.getApplicationContext().startActivity(intent);
                HjRewardVideoManager.getInstance().isShow = true;
                HjRewardVideoManager.getInstance().isReady = false;
            }
        }
    }
}
