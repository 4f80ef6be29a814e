/*
 * Loads one TT splash ad into a caller-supplied container. The same instance acts as the SDK load
 * listener and the splash interaction listener. fetchAd starts the load and takes a new report ID.
 * A successful load notifies the callback, registers this object for interactions and adds the
 * splash view to the container. Clicks, impressions and skips are reported under the current
 * report ID, and load errors and timeouts go to onAdError. handleSlot builds the tracking batch
 * the same way as the reward ad, except for how statuses are handled.
 */
package ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.channel.AdConfig2;
import ad.channel.TrackManager;

/**
 * The callback interface has the same simple name as this class, so it is always written with its
 * full package name.
 */
public class SplashAd implements ad.callback.SplashAd, TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    private ViewGroup container;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private final ad.callback.SplashAdCallback listener;
    private AdConfig2.TouTiaoBean slotInfo;


    /**
     * The TT SDK is initialised for the slot's adAppId unless initSuccessMap already holds true
     * for it. An empty adAppId skips initialisation. If anything throws before the slot is built,
     * fetchAd reports an error to the callback instead of loading.
     */
    public SplashAd(Activity activity, AdConfig2.TouTiaoBean slotInfo, ViewGroup container1, ad.callback.SplashAdCallback listener) {
        this.listener = listener;
        this.container = container1;
        this.slotInfo = slotInfo;
        try {
            if (!TextUtils.isEmpty(this.slotInfo.appId)) {
                Boolean tt = HlAdClient.initSuccessMap.get(this.slotInfo.appId);
                if (tt == null || !tt) {
                    Log.e("11111","===tt adSlotId==="+this.slotInfo.adSlotId );
                    TTAdHelper.init(MyUtils.getContext(), this.slotInfo.appId);
                }
            }
            Log.e("11111","===tt adSlotId1111==="+this.slotInfo.adSlotId );

            TTAdManager mTTAdManager = TTAdHelper.getAdManager();
            TTAdHelper.getAdManager().requestPermissionIfNecessary(activity);

            this.adNative = mTTAdManager.createAdNative(activity.getApplicationContext());
            // adSlot is assigned last, so it is non-null only if every earlier step succeeded.
            // fetchAd relies on this to detect a failed setup.
            this.adSlot = new AdSlot.Builder().setCodeId(slotInfo.adSlotId).setSupportDeepLink(true).setImageAcceptedSize(MyUtils.getScreenSize(activity, true)[0], MyUtils.getScreenSize(activity, true)[1]).build();
        } catch (Exception e) {
            Log.e("11111","===tt error==="+e.toString() );
            e.getStackTrace();
        }
    }

    /**
     * Status 1 sets isQuota and isUse to true, then posts and resets the batch. Status 2 sets both
     * to false. Any other status, for example 0, adds an entry with only appId, slotId, adAppId,
     * adSlotId and reqId, and neither flag. Every status other than 1 returns the same array
     * without posting it.
     */
    private JSONArray buildReport(JSONArray ja, int status) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("appId", Config.mAppId);
            jb.put("slotId", this.slotInfo.slotId);
            jb.put("adAppId", this.slotInfo.appId);
            jb.put("adSlotId", this.slotInfo.adSlotId);
            if (status == 1) {
                jb.put("isQuota", true);
                jb.put("isUse", true);
            } else if (status == 2) {
                jb.put("isQuota", false);
                jb.put("isUse", false);
            }
            // reqId here is the session ID, not the request ID.
            jb.put("reqId", TrackManager.getInstance().getSessionId());
            ja.put(jb);
            if (status != 1) {
                return ja;
            }
            TrackManager.getInstance().postJson(ja.toString());
            return new JSONArray();
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    @Override
    public void fetchAd() {
        // Both fields are null if the constructor threw. In that case the error goes to the
        // callback with code 0 instead of a load.
        if (this.adNative != null && this.adSlot != null) {
            this.adNative.loadSplashAd(this.adSlot, this);
            // Each fetch takes a new report ID. Later click, impression and close reports read it
            // through getReportId, so the events of one fetch share one ID.
            TrackManager.getInstance().refreshReportId();
        } else {
            this.listener.onAdError("TT:SDK init failed", 0);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.listener.onClickAd();
        TrackManager.getInstance().report(this.slotInfo, "report", "click", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onAdShow(View view, int type) {
        TrackManager.getInstance().report(this.slotInfo, "report", "imp", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onAdSkip() {
        this.listener.onCloseAd();
        TrackManager.getInstance().report(this.slotInfo, "report", "ad_close", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onAdTimeOver() {
        this.listener.onAdSkip();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ad.callback.SplashAdCallback splashAdListener = this.listener;
        splashAdListener.onAdError("TT:" + errorMessage, errorCode);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // The interaction listener is set before the view goes into the container, so clicks and
        // shows on the view reach this object.
        this.listener.onDisplayAd();
        ttSplashAd.setSplashInteractionListener(this);
        this.container.addView(ttSplashAd.getSplashView());
    }

    @Override
    public void onTimeout() {
        // A timeout uses code 0 and a fixed message with no "TT:" prefix.
        this.listener.onAdError("开屏广告加载超时", 0);
    }

    @Override
    public JSONArray handleSlot(JSONArray ja, int status) {
        return buildReport(ja, status);
    }
}
