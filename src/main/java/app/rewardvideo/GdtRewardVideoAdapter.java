/*
 * Wraps a GDT RewardVideoAD for one slot and reports its use to TrackManager. SDK events go to a
 * RewardVideoEventListener built with this adapter, which sets adLoaded and reads callback and
 * slotConfig through package access; isReady combines that flag with the SDK's own shown state.
 * appendReport adds one JSON entry describing the slot and either sends the batch at once or
 * returns it so the caller can keep adding.
 */
package app.rewardvideo;

import android.app.Activity;

import com.ralvedor.core.common.utils.Config;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import ad.callback.ReportableAd;
import ad.callback.VideoAdListener;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GdtRewardVideoAdapter implements ReportableAd {


    AdConfig2.GdtBean slotConfig;
    VideoAdListener callback;
    private RewardVideoAD rewardVideoAd;
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is passed to RewardVideoAD.
     */
    private RewardVideoADListener listener = new RewardVideoEventListener(this);
    /**
     * Set by the listener when an ad loads and cleared when its video completes; false until the
     * first load.
     */
    boolean adLoaded;


    public GdtRewardVideoAdapter(Activity activity, AdConfig2.GdtBean slotConfig, VideoAdListener callback) {
        this.callback = callback;
        this.slotConfig = slotConfig;
        rewardVideoAd = new RewardVideoAD(activity, slotConfig.adSlotId, listener);
    }

    public void release() {
        // Once the SDK object is dropped, show and load do nothing and isReady returns false.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    public void show() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    public void load() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAD();
        }
    }

    public boolean isReady() {
        // All three checks must pass: after onVideoComplete, or once the SDK reports the ad as
        // shown, this stays false until a new load.
        return rewardVideoAd != null && this.adLoaded && !rewardVideoAd.hasShown();
    }

    private JSONArray buildReportEntry(JSONArray ids, int delayMs) {
        try {
            JSONObject item = new JSONObject();
            item.put("appId", Config.mAppId);
            item.put("slotId", slotConfig.slotId);
            item.put("adAppId", slotConfig.appId);
            item.put("adSlotId", slotConfig.adSlotId);
            // A flag of 1 marks the entry with isQuota and isUse both true; any other value sets
            // both false.
            if (delayMs == 1) {
                item.put("isQuota", true);
                item.put("isUse", true);
            } else {
                item.put("isQuota", false);
                item.put("isUse", false);
            }

            item.put("reqId", TrackManager.getInstance().getRequestId());
            ids.put(item);

            // With flag 1 the batch, including this entry, is posted and a fresh empty array
            // returned; otherwise the grown array goes back to the caller. E.g. calls with 0, 0,
            // then 1 post three entries in one request.
            if (delayMs == 1) {
                TrackManager.getInstance().postJson(ids.toString());
                ids = new JSONArray();
            }
        } catch (JSONException e) {
            // A JSON error discards the whole batch, returning an empty array.
            e.printStackTrace();
            ids = new JSONArray();
        }

        return ids;
    }

    @Override
    public JSONArray appendReport(JSONArray ids, int delayMs) {
        return buildReportEntry(ids, delayMs);
    }
}
