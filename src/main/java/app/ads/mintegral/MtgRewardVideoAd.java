/*
 * Wraps Mintegral's reward video handler as a ReportableAd. The constructor builds the handler
 * from the slot id, isReady, load and show delegate to it, and its callbacks reach the
 * VideoAdListener and TrackManager. Impressions and clicks are tracked with the request id, while
 * video start and completion use the report id. appendReport adds this slot's record to a tracking
 * array and, for state 1, posts the batch and returns an empty array.
 */
package app.ads.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvedor.core.common.utils.Config;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import ad.callback.ReportableAd;
import ad.callback.VideoAdListener;
import ad.channel.AdConfig2.MtgBean;
import ad.channel.TrackManager;

import app.async.util.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtgRewardVideoAd implements ReportableAd, RewardVideoListener {
    private MtgBean slot;
    private MTGRewardVideoHandler handler;
    private VideoAdListener listener;

    public MtgRewardVideoAd(Activity context, MtgBean slot, VideoAdListener listener) {
        this.listener = listener;
        this.slot = slot;
        // An empty or null id, or one without "_", leaves handler null: onAdFailed fires from the
        // constructor, isReady returns false, and load and show do nothing.
        if (!TextUtils.isEmpty(slot.adSlotId) && slot.adSlotId.contains("_")) {
            String adSlotId = slot.adSlotId;
            // The text before the first underscore becomes the app id and the rest the reward unit
            // id, so "a_b" gives "a" and "b".
            String appId = adSlotId.substring(0, adSlotId.indexOf("_"));
            String rewardId = adSlotId.substring(adSlotId.indexOf("_") + 1);
            AdLog.log("MTGRewardVideo " + adSlotId + "---" + appId + "---" + rewardId);
            handler = new MTGRewardVideoHandler(context, appId, rewardId);
            handler.setRewardVideoListener(this);
            AdLog.log("MTGRewardVideo :" + this.slot.adSlotId);
        } else {
            listener.onAdFailed("广告id初始化失败");
        }
    }

    public boolean isReady() {
        if (null != handler) {
            return handler.isReady();
        }
        return false;
    }

    public void load() {
        if (null != handler) {
            handler.load();
            AdLog.log("load :");
        }
    }

    public void show() {
        if (null != handler) {
            AdLog.log("show :");
            // The full adSlotId, underscore included, is passed to the handler's show.
            handler.show(slot.adSlotId);
        }
    }

    @Override  //视频加载完成
    public void onVideoLoadSuccess(String placementId, String unitId) {
        // Status 1 marks the video as loaded; the separate onLoadSuccess callback is ignored.
        listener.onVideoStatus(1);
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {

    }

    @Override  //视频加载失败
    public void onVideoLoadFail(String errorMsg) {
        if (null != listener) {
            listener.onAdFailed("MTG:" + errorMsg);
        }
    }

    @Override   //广告显示成功
    public void onAdShow() {
        if (null != listener) {
            listener.onAdShow();
            // One display produces two reports: an impression with the request id and a video
            // start with the report id.
            TrackManager.getInstance().report(slot, "report", "imp", TrackManager.getInstance().getRequestId());
            TrackManager.getInstance().report(slot, "report", "video_start", TrackManager.getInstance().getReportId());
        }
    }

    @Override   //广告显示失败
    public void onShowFail(String errorMsg) {
        if (null != listener) {
            // Unlike load failures, this message is passed on without the "MTG:" prefix.
            listener.onAdFailed(errorMsg);
        }
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        if (null != listener) {
            listener.onAdClick();
            TrackManager.getInstance().report(slot, "report", "click", TrackManager.getInstance().getRequestId());
        }
    }

    @Override  //视频观看完成
    public void onVideoComplete(String placementId, String unitId) {
        if (null != listener) {
            listener.onPlayEnd();
            TrackManager.getInstance().report(slot, "report", "video_complete", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {

    }

    @Override   //广告关闭
    public void onAdClose(boolean isCompleteView, String rewardInfo, float rewardAmount) {
        if (null != listener) {
            listener.onAdClose();
        }
    }

    public JSONArray appendReport(JSONArray jsonArray, int state) {
        return buildSlotArray(jsonArray, state);
    }

    //构建广告位数据返回json
    private JSONArray buildSlotArray(JSONArray jArray, int state) {
        // Returned only for state 1, after the batch has been posted, so the caller begins a new
        // batch.
        JSONArray jsonArray = new JSONArray();
        try {
            // Each call appends a new record. Both flags are true only for state 1 and false for
            // any other state, and reqId is the tracker's request id.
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
            jsonObject.put("reqId", TrackManager.getInstance().getRequestId());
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
            // A JSON failure yields a new empty array.
            return new JSONArray();
        }
    }
}
