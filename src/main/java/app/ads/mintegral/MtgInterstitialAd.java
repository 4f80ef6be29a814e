/*
 * Wraps Mintegral's interstitial video handler as an AdHandle. The constructor builds the handler
 * from the slot id, load and show drive it, and its callbacks reach the HlAdCallback and
 * TrackManager. When the slot id has no "_", no handler exists, and load and show report error -1
 * instead. prepareSlots appends this slot's record to a tracking array and, for state 1, posts the
 * batch.
 */
package app.ads.mintegral;

import android.app.Activity;

import com.ralvedor.core.common.utils.Config;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import ad.callback.AdHandle;
import ad.callback.HlAdCallback;
import ad.channel.AdConfig2.MtgBean;
import ad.channel.TrackManager;

import app.async.util.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtgInterstitialAd implements AdHandle, InterstitialVideoListener {

    private MTGInterstitialVideoHandler handler;
    private HlAdCallback listener;
    private MtgBean slot;

    public MtgInterstitialAd(Activity activity, MtgBean slot, HlAdCallback adCallback) {
        listener = adCallback;
        this.slot = slot;
        String adSlotId = this.slot.adSlotId;
        // The id is split at its first underscore into app id and unit id; without one, the
        // handler stays null.
        if (adSlotId.contains("_")) {
            String appId = adSlotId.substring(0, adSlotId.indexOf("_"));
            String insertId = adSlotId.substring(adSlotId.indexOf("_") + 1);
            AdLog.log("MTGInsertAd " + adSlotId + "---" + appId + "---" + insertId);
            // The handler is built with the application context, not the activity.
            handler = new MTGInterstitialVideoHandler(activity.getApplication(), appId, insertId);
            handler.setInterstitialVideoListener(this);
        }
    }

    public void load() {
        if (null != handler) {
            handler.load();
        } else {
            // Reports through onAdError so the caller learns that no load was started.
            listener.onAdError("MTG广告位创建失败", -1);
        }
    }

    public void show() {
        if (null != handler) {
            handler.show();
        } else {
            listener.onAdError("MTG广告位创建失败", -1);
        }
    }
    @Override
    public void onLoadSuccess(String placementId, String unitId) {
        // Only onVideoLoadSuccess signals readiness; this callback is just logged.
        AdLog.log("onLoadSuccess" + placementId);
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        AdLog.log("onVideoLoadSuccess" + placementId);
        if (null != listener) {
            // Status 1 is sent before onAdReady.
            listener.onStatusChange(1);
            listener.onAdReady();
        }
    }

    @Override
    public void onVideoLoadFail(final String errorMsg) {
        AdLog.log("onVideoLoadFail" + errorMsg);
        if (null != listener) {
            listener.onAdError("MGT" + errorMsg, 0);
        }
    }

    @Override
    public void onAdShow() {
        AdLog.log("onAdShow");
        if (null != listener) {
            listener.onDisplayAd();
            // Impressions and clicks are tagged with the impression id, and closes with the report
            // id.
            TrackManager.getInstance().report(slot, "report", "imp", TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        AdLog.log("onAdClose");
        if (null != listener) {
            // isCompleteView is ignored, so every close is passed on the same way.
            listener.onCloseAd();
            TrackManager.getInstance().report(slot, "report", "ad_close", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        AdLog.log("onVideoAdClicked :" + placementId);
        if (null != listener) {
            listener.onClickAd();
            TrackManager.getInstance().report(slot, "report", "click", TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        AdLog.log("onVideoComplete" + placementId);
    }

    @Override
    public void onEndcardShow(String mPlacementId, String unitId) {
        AdLog.log("onVideoComplete" + mPlacementId);
    }

    @Override
    public void onShowFail(String errorMsg) {
        // Show failures are logged and reported to the listener as an error.
        AdLog.log("onShowFail :" + errorMsg);
        if (null != listener) {
            listener.onAdError("MGT" + errorMsg, 0);
        }
    }

    @Override
    public void onAdCloseWithIVReward(boolean isCompleteView, int reward) {
        // The reward values are only logged; no reward reaches the listener.
        AdLog.log("onVideoComplete" + reward);
    }

    public JSONArray prepareSlots(JSONArray jsonArray, int state) {
        return buildSlotArray(jsonArray, state);
    }

    //构建广告位数据返回json
    private JSONArray buildSlotArray(JSONArray jArray, int state) {
        // Returned only for state 1, once the batch has been posted.
        JSONArray jsonArray = new JSONArray();
        try {
            // Unlike the banner version, no existing record is looked up. Each call appends a new
            // record, with both flags true only for state 1 and false for any other state.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", Config.mAppId);
            jsonObject.put("slotId", slot.slotId);
            jsonObject.put("adAppId", slot.appId);
            jsonObject.put("adSlotId", slot.adSlotId);
            if (state == 1) {
                jsonObject.put("isQuota", true);
                jsonObject.put("isUse", true);
            } else {
                jsonObject.put("isQuota", false);
                jsonObject.put("isUse", false);
            }
            jsonObject.put("reqId", TrackManager.getInstance().getImpressionId());
            jArray.put(jsonObject);

            //状态1时上报数据并返回新数组
            if (state == 1) {
                TrackManager.getInstance().postJson(jArray.toString());
                return jsonArray;
            } else {
                return jArray;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure a new empty array is returned.
            return new JSONArray();
        }
    }

}
