/*
 * Wraps one reward-video slot from the TT ad SDK. The constructor takes the shared ad manager,
 * asks for permissions and creates a native loader for the slot's adSlotId, and loadAd sends an
 * AdSlot built from screen size and orientation to loadListener. Both listeners are built with
 * this object, and the package-visible fields callback, ready and rewardVideoAd are the state they
 * share with it. show does nothing until rewardVideoAd is set, which loadAd itself never does.
 * appendReport adds one tracking entry per call and posts the collected batch when status is 1.
 */
package ad.provider;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.ReportableAd;
import ad.callback.VideoAdListener;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import app.async.util.AdLog;

public class RewardVideoAd implements ReportableAd {

    private Activity activity;
    private TTAdNative adNative;
    private String codeId;
    VideoAdListener callback;
    boolean ready;
    TTRewardVideoAd rewardVideoAd;
    AdConfig2.TouTiaoBean slotInfo;
    /**
     * Built during field initialisation, so it exists before the constructor body runs, even when
     * that body later fails.
     */
    private TTAdNative.RewardVideoAdListener loadListener = new TtRewardVideoLoadListener(this);

    TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TtRewardInteractionListener(this);

    /**
     * If any step throws, callback.onFail is called and adNative stays null, so a later loadAd
     * sends no request and gives no callback. callback is assigned before the first call that can
     * throw, so onFail always has a target.
     */
    public RewardVideoAd(Activity activity, AdConfig2.TouTiaoBean slotInfo, VideoAdListener callback2) {
        try {
            this.activity = activity;
            this.slotInfo = slotInfo;
            this.callback = callback2;
            TTAdManager mTTAdManager = TTAdHelper.getAdManager();
            TTAdHelper.getAdManager().requestPermissionIfNecessary(activity);
            this.adNative = mTTAdManager.createAdNative(activity.getApplicationContext());
            this.codeId = slotInfo.adSlotId;
            AdLog.log("fza" + this.codeId + "--" + mTTAdManager.getSDKVersion());
        } catch (Exception e) {
            AdLog.log("ttRewardVide: error:");
            this.callback.onFail();
            e.printStackTrace();
        }
    }

    public void loadAd() {
        try {
            // Configuration orientation 2 is landscape, which maps to AdSlot orientation 2. Every
            // other value, including portrait and undefined, maps to 1.
            int i = 1;
            if (this.activity.getResources().getConfiguration().orientation == 2) {
                i = 2;
            }
            // The express view size is fixed at 500 by 500, the accepted image size is the full
            // screen width and height, and the user ID is empty.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(500.0f, 500.0f).setImageAcceptedSize(MyUtils.getScreenSize(this.activity, true)[0], MyUtils.getScreenSize(this.activity, true)[1]).setUserID("").setOrientation(i).build();
            // Cleared before each request, so isReady reports false while a load is pending, even
            // if an earlier ad was ready.
            this.ready = false;
            if (this.adNative != null) {
                this.adNative.loadRewardVideoAd(adSlot, this.loadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad reference is dropped and ready is cleared, as in NgaVideoAd.destroy.
     */
    public void release() {
        this.rewardVideoAd = null;
        this.ready = false;
    }

    public void show() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.showRewardVideoAd(this.activity);
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Status 1 sets isQuota and isUse to true, posts the whole array including this entry, and
     * returns a fresh empty array. Any other status sets both to false and returns the same array,
     * so the caller keeps collecting. For example, calls with statuses 0, 0 and 1 post one array
     * of three entries. A JSONException returns an empty array and drops the earlier entries.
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
            } else {
                jb.put("isQuota", false);
                jb.put("isUse", false);
            }
            // Reward reports take getRequestId, whereas the splash reports use getSessionId.
            jb.put("reqId", TrackManager.getInstance().getRequestId());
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

    @Override // ad.callback.ReportableAd
    public JSONArray appendReport(JSONArray ja, int status) {
        return buildReport(ja, status);
    }
}
