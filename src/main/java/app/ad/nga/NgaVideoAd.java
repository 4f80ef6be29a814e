/*
 * Wraps one NGA video slot. load requests the ad, onReadyAd stores the controller and marks it
 * ready, show plays it and destroy releases it. Playback callbacks go to VideoAdListener and are
 * reported to TrackManager. appendReport adds this slot's entry to a shared report array, and
 * buildReport is an alias for it.
 */
package app.ad.nga;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.ralvedor.core.common.utils.Config;

import ad.callback.ReportableAd;
import ad.callback.VideoAdListener;
import ad.channel.AdConfig2;
import ad.channel.InitProcessor;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NgaVideoAd implements ReportableAd, NGAVideoListener {
    private VideoAdListener callback;

    private AdConfig2.NgaBean slotInfo;
    private NGAVideoController videoController;
    private NGAVideoProperties properties;
    private NGASDK sdk;

    /**
     * Set true only in onReadyAd and cleared only in destroy; showing the ad leaves it set.
     */
    private boolean ready;


    public NgaVideoAd(Activity activity, AdConfig2.NgaBean ngaBean, VideoAdListener listener) {
        InitProcessor.initNga(activity);
        this.slotInfo = ngaBean;
        this.callback = listener;
        properties = new NGAVideoProperties(activity, slotInfo.appId, slotInfo.adSlotId);
        properties.setListener(this);
        sdk = NGASDKFactory.getNGASDK();
    }

    public boolean isReady() {
        // True from onReadyAd until destroy.
        return properties != null && ready;
    }

    public void load() {
        if (sdk != null && properties != null) {
            sdk.loadAd(properties);
        }
    }

    /**
     * ready is cleared even when no controller exists; a second call only clears ready again.
     */
    public void destroy() {
        if (videoController != null) {
            videoController.destroyAd();
            videoController = null;
        }
        ready = false;
    }

    public void show() {
        if (videoController != null) {
            videoController.showAd();
        }
    }

    @Override
    public void onRequestAd() {
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T ngAdController) {
        // A null controller or a missing callback leaves ready false and sends no status; status 4
        // means ready.
        if (ngAdController != null && callback != null) {
            videoController = (NGAVideoController) ngAdController;
            ready = true;
            callback.onVideoStatus(4);
        }
    }

    @Override
    public void onShowAd() {
        if (callback != null) {
            callback.onAdShow();
            // The impression uses the request id, while video_start and video_complete use the
            // report id.
            TrackManager.getInstance().report(slotInfo, "report", "imp", TrackManager.getInstance().getRequestId());
            TrackManager.getInstance().report(slotInfo, "report", "video_start", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onClickAd() {
        if (callback != null) {
            callback.onAdClick();
            TrackManager.getInstance().report(slotInfo, "report", "click", TrackManager.getInstance().getRequestId());
        }
    }

    @Override
    public void onCloseAd() {
        // Closes reach only the callback and are not reported to TrackManager here.
        if (callback != null)
            callback.onAdClose();
    }

    @Override
    public void onCompletedAd() {
        if (callback != null) {
            callback.onPlayEnd();
            TrackManager.getInstance().report(slotInfo, "report", "video_complete", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onErrorAd(int code, String errMsg) {
        if (callback != null) {
            // The message takes the form "hc:" + message + "---" + code, for example
            // "hc:timeout---5".
            callback.onAdFailed("hc:" + errMsg + "---" + code);
        }
    }

    /**
     * Mode 1 sets both flags true, posts the whole array and returns an empty one. Every other
     * mode appends an entry with false flags and returns the same array. For example, [] with mode
     * 2 returns [this] unposted, and [this] passed next with mode 1 posts [this, this] and returns
     * []. reqId is the request id.
     */
    public JSONArray appendReport(JSONArray array, int loadMode) {
        try {
            JSONObject jso = new JSONObject();
            jso.put("appId", Config.mAppId);
            jso.put("slotId", slotInfo.slotId);
            jso.put("adAppId", slotInfo.appId);
            jso.put("adSlotId", slotInfo.adSlotId);
            if (loadMode == 1) {
                jso.put("isQuota", true);
                jso.put("isUse", true);
            } else {
                jso.put("isQuota", false);
                jso.put("isUse", false);
            }
            jso.put("reqId", TrackManager.getInstance().getRequestId());
            array.put(jso);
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

    public JSONArray buildReport(JSONArray array, int loadMode) {
        return appendReport(array, loadMode);
    }
}
