/*
 * Wraps one NGA interstitial slot. The constructor initialises the SDK and registers this object
 * as the listener on the slot properties. loadAd requests the ad, and onReadyAd stores the
 * controller that show and close need. The other callbacks forward events to HlAdCallback and
 * report them to TrackManager. buildReport adds this slot's entry to a shared report array.
 */
package app.ad.nga;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import com.ralvedor.core.common.utils.Config;

import ad.callback.AdHandle;
import ad.callback.HlAdCallback;
import ad.channel.AdConfig2;
import ad.channel.InitProcessor;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NgaInsertAd implements AdHandle, NGAInsertListener {
    private HlAdCallback listener;
    private AdConfig2.NgaBean slotInfo;
    private NGAInsertController insertController;
    private NGAInsertProperties properties;
    private NGASDK sdk;

    // set when the ad is closed by the app, so the close is not reported as a user close
    private boolean closed;

    public NgaInsertAd(Activity activity, AdConfig2.NgaBean ngaBean, HlAdCallback listener) {
        // The SDK is initialised before the properties are built and before getNGASDK is read.
        InitProcessor.initNga(activity);
        closed = false;
        this.listener = listener;
        this.slotInfo = ngaBean;
        properties = new NGAInsertProperties(activity, ngaBean.appId, ngaBean.adSlotId);
        properties.setListener(this);
        sdk = NGASDKFactory.getNGASDK();
    }

    public void loadAd() {
        if (sdk != null && properties != null) {
            sdk.loadAd(properties);
        }
    }

    /**
     * Does nothing until onReadyAd has supplied a controller. closed is set before closing, so the
     * onCloseAd that may follow skips the ad_close report. Dropping the controller makes later
     * show and close calls do nothing until the next ready.
     */
    public void close() {
        if (insertController != null) {
            closed = true;
            insertController.cancelAd();
            insertController.closeAd();
            insertController = null;
        }
    }

    @Override
    public void onRequestAd() {
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T ngAdController) {
        if (listener != null) {
            // The controller is kept only when a listener exists; status 4 is sent before
            // onAdReady.
            insertController = (NGAInsertController) ngAdController;
            listener.onStatusChange(4);
            listener.onAdReady();
        }
    }

    @Override
    public void onShowAd() {
        if (listener != null) {
            listener.onDisplayAd();
            TrackManager.getInstance().report(slotInfo, "report", "imp", TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onClickAd() {
        if (listener != null) {
            listener.onClickAd();
            TrackManager.getInstance().report(slotInfo, "report", "click", TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onCloseAd() {
        if (listener != null) {
            listener.onCloseAd();
            // Only closes not made through close() are reported as ad_close.
            if (!closed) {
                TrackManager.getInstance().report(slotInfo, "report", "ad_close", TrackManager.getInstance().getReportId());
            }
        }
    }

    @Override
    public void onErrorAd(int code, String errMsg) {
        if (listener != null) {
            listener.onAdError("hc:" + errMsg, code);
        }
    }

    /**
     * Does nothing before onReadyAd or after close.
     */
    public void show() {
        if (insertController != null)
            insertController.showAd();
    }

    public JSONArray buildReport(JSONArray array, int loadMode) {
        return appendReport(array, loadMode);
    }

    /**
     * Mode 1 sets both flags true and posts the whole array, including other slots' entries, then
     * returns an empty array. Every other mode sets both flags false and posts nothing. For
     * example, [A] with mode 1 posts [A, this] and returns []. A JSON error also returns an empty
     * array.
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
            } else {
                jso.put("isQuota", false);
                jso.put("isUse", false);
            }
            // reqId is the impression id, the same id used for this slot's imp and click reports.
            jso.put("reqId", TrackManager.getInstance().getImpressionId());
            array.put(jso);
            if (loadMode == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            array = new JSONArray();
        }
        return array;
    }

}
