/*
 * Wraps one banner express slot of the TT ad SDK. The constructor builds a native loader and a
 * one-ad slot request, and loadAd hands that request to the SDK with a
 * TtNativeExpressLoadListener. The listener chain later stores the rendered view in adView and
 * fires the AdStateListener, so getView returns a view only after rendering has succeeded.
 * handleSlot records the load mode, which the show listener reads later, and adds or updates this
 * slot's entry in a shared JSON report array.
 */
package ad.provider;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ralvedor.core.common.utils.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import app.async.util.AdLog;

public class TtBannerAd implements BannerAd {

    final Activity activity;
    private TTAdNative adNative;
    AdConfig2.TouTiaoBean slotInfo;
    View adView;

    private AdSlot adSlot;
    AdStateListener callback;

    /**
     * Last mode passed to handleSlot; TtBannerExpressListener reads it to decide whether shows
     * after the first are reported.
     */
    int loadMode;
    /**
     * Cleared by the first onAdShow, so only that show reports an impression.
     */
    boolean firstShow = true;

    public TtBannerAd(Activity activity, AdConfig2.TouTiaoBean slot, AdStateListener listener) {
        this.callback = listener;
        this.slotInfo = slot;
        this.activity = activity;
        TTAdManager ttAdManager = TTAdHelper.getAdManager();
        TTAdManager mTTAdManager = TTAdHelper.getAdManager();
        mTTAdManager.requestPermissionIfNecessary(activity);
        adNative = ttAdManager.createAdNative(activity.getApplicationContext());

        // Asks for exactly one ad with a 320x50 express view; TtNativeExpressLoadListener uses
        // only the first ad it gets.
        adSlot = new AdSlot.Builder()
                .setCodeId(slotInfo.adSlotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setIsAutoPlay(true)
                .setExpressViewAcceptedSize(320, 50)
                .setImageAcceptedSize(640, 320)
                .build();
        AdLog.log("TtBannerAd " + slot.adSlotId);
    }


    @Override
    public View getView() {
        // adView stays null until onRenderSuccess sets it, and becomes null again after release.
        if (adNative != null && adView != null) {
            AdLog.log(" TtBannerAd getView ");
            return adView;
        }
        return null;
    }

    @Override
    public void loadAd() {
        if (adNative != null) {
            AdLog.log(" TtBannerAd loadAd ");
            // The result arrives asynchronously; each call creates a new listener, but every
            // listener writes into this instance's fields.
            adNative.loadBannerExpressAd(adSlot, new TtNativeExpressLoadListener(this));
        }
    }

    @Override
    public void release() {
        if (adNative != null) {
            adView = null;

        }

    }

    /**
     * When no entry matches, or the mode is not 2 or 3, a new entry is appended. For example, a
     * match with mode 2 sets both flags false and returns the same array without appending. Mode 1
     * always appends, even when a match exists, then posts and returns an empty array. Mode 0
     * appends an entry with false flags and posts nothing.
     */
    final JSONArray appendReport(JSONArray array, int loadMode) {
        try {
            // an entry for this slot already exists: modes 2 and 3 only update its flags
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsono = array.getJSONObject(i);
                    if (jsono.getString("adSlotId").equals(slotInfo.adSlotId)) {
                        if (loadMode == 2) {
                            jsono.put("isQuota", false);
                            jsono.put("isUse", false);
                            return array;
                        } else if (loadMode == 3) {
                            jsono.put("isQuota", true);
                            jsono.put("isUse", true);
                            return array;
                        }
                    }

                }
            }
            JSONObject jso = new JSONObject();
            jso.put("appId", Config.mAppId);
            jso.put("slotId", slotInfo.slotId);
            jso.put("adAppId", slotInfo.appId);
            jso.put("adSlotId", slotInfo.adSlotId);
            if (loadMode == 1 || loadMode == 3) {
                jso.put("isQuota", true);
                jso.put("isUse", true);
            } else {
                jso.put("isQuota", false);
                jso.put("isUse", false);
            }

            jso.put("reqId", TrackManager.getInstance().getSessionId());
            array.put(jso);
            // Mode 1 posts every entry in the array, including those added by other slots; the
            // fresh array returned keeps them from being posted twice.
            if (loadMode == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error discards every entry accumulated so far.
            array = new JSONArray();
        }
        return array;
    }

    @Override
    public JSONArray handleSlot(JSONArray array, int loadMode) {
        // Stored before the report is built, so later onAdShow calls see the mode used for this
        // load.
        this.loadMode = loadMode;
        return appendReport(array, loadMode);
    }
}
