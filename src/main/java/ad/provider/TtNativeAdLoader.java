/*
 * Loads one or more native express ads for a TT slot and hands them to a NativeAdListener2 as
 * HlNativeAdInfo wrappers. The constructor builds the slot from the caller's count and view size.
 * loadAd starts the asynchronous request and refreshes the click id, and the SDK then calls
 * onError or onNativeExpressAdLoad on this same object. appendResult adds this slot's entry to a
 * shared report array and posts the array in mode 1.
 */
package ad.provider;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.sdk.listener.HlNativeAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdRequester;
import ad.callback.NativeAdListener2;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import app.async.util.AdLog;

public class TtNativeAdLoader implements AdRequester, TTAdNative.NativeExpressAdListener {
    private NativeAdListener2 callback;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private AdConfig2.TouTiaoBean slotInfo;
    private final Activity activity;

    public TtNativeAdLoader(Activity activity, AdConfig2.TouTiaoBean slotInfo, float width, float height, int adCount, NativeAdListener2 callback) {
        this.activity = activity;
        TTAdManager ttAdManager = TTAdHelper.getAdManager();
        TTAdManager mTTAdManager = TTAdHelper.getAdManager();
        mTTAdManager.requestPermissionIfNecessary(activity);
        adNative = ttAdManager.createAdNative(activity.getApplicationContext());
        this.callback = callback;
        this.slotInfo = slotInfo;
        adSlot = new AdSlot.Builder()
                .setCodeId(slotInfo.adSlotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, height)
                .build();
    }

    /**
     * Never looks for an existing entry; each call appends one. Mode 1 sets both flags true, posts
     * the array and returns an empty one, and mode 2 sets both flags false. Any other mode leaves
     * isQuota and isUse out: for example, mode 0 yields only appId, slotId, adAppId, adSlotId and
     * reqId.
     */
    private JSONArray appendReport(JSONArray array, int loadMode) {
        try {
            JSONObject jso = new JSONObject();
            jso.put("appId", Config.mAppId);
            jso.put("slotId", slotInfo.slotId);
            jso.put("adAppId", slotInfo.appId);
            jso.put("adSlotId", slotInfo.adSlotId);
            if (loadMode == 1) {
                jso.put("isQuota", true);
                jso.put("isUse", true);
            } else if (loadMode == 2) {
                jso.put("isQuota", false);
                jso.put("isUse", false);
            }
            jso.put("reqId", TrackManager.getInstance().getSessionId());
            array.put(jso);
            // Posting sends the entries added earlier by other slots as well; returning a new
            // array keeps them from being sent again.
            if (loadMode == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error drops every entry accumulated so far.
            array = new JSONArray();
        }
        return array;
    }

    @Override
    public JSONArray appendResult(JSONArray allSlot, int loadMode) {
        return appendReport(allSlot, loadMode);
    }

    @Override
    public void loadAd() {
        if (adNative != null) {
            adNative.loadNativeExpressAd(adSlot, this);
            // The click id is refreshed as soon as the request is issued; the wrappers later
            // report impressions and clicks with it.
            TrackManager.getInstance().refreshClickId();
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onADError(message, code);

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.log("TtNativeAd onNativeExpressAdLoad:" + list.size());
        List<HlNativeAdInfo> ads = new ArrayList<>();
        // One wrapper per ad, all sharing the same slot and callback; an empty result reaches the
        // callback as an empty list.
        for (TTNativeExpressAd ad : list) {
            ads.add(new TtNativeAdWrapper(ad, slotInfo, callback));
        }
        callback.onNativeAdsLoaded(ads);
    }
}
