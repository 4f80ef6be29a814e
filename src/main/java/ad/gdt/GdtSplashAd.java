/*
 * Fetches a com.qq.e splash ad into a caller-given container. It acts as its own SplashADListener,
 * so SDK events go straight to the SplashAdCallback and to TrackManager reports. The constructor
 * initializes the SDK with the slot's app id unless HlAdClient recorded a successful init, then
 * creates the SplashAD. fetchAd starts the fetch and refreshes the report id that the click, close
 * and imp reports carry.
 */
package ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.async.util.AdLog;
import ad.callback.SplashAd;
import ad.callback.SplashAdCallback;
import ad.channel.AdConfig2.ChannelBean;
import ad.channel.TrackManager;

public class GdtSplashAd implements SplashAd, SplashADListener {

    /**
     * Every forwarding callback uses it without a null check, so it must be non-null.
     */
    private SplashAdCallback listener;
    private ViewGroup container;

    private SplashAD splashAd;
    private ChannelBean slotConfig;

    public GdtSplashAd(Activity activity, ChannelBean config, ViewGroup adContainer,
                       SplashAdCallback listener) {
        this.listener = listener;
        this.container = adContainer;
        this.slotConfig = config;

        AdLog.info("GdtSplashAd :" + config.adSlotId);
        // An empty app id skips init; a map value of null or false both count as not initialized.
        if (!TextUtils.isEmpty(slotConfig.appId)) {
            Boolean isSuccess = HlAdClient.initSuccessMap.get(slotConfig.appId);
            if (isSuccess == null || !isSuccess) {
                Log.e("11111", "===gdt adSlotId===" + slotConfig.adSlotId);
                GDTADManager.getInstance().initWith(MyUtils.getContext(), slotConfig.appId);
            }
        }
        // Built after the init check, so the SDK already holds this app id.
        splashAd = new SplashAD(activity, config.adSlotId, this);
    }


    /**
     * 组装广告位参数，action为1时直接上报
     */
    private JSONArray buildSlotJson(JSONArray jsonArray, int action) {
        // Always appends a new record. Action 1 sets both flags true, action 2 sets both false,
        // and other actions omit them. Action 1 posts the array and returns an empty one, as does
        // a JSON error.
        try {
            JSONObject slotObj = new JSONObject();
            slotObj.put("appId", Config.mAppId);
            slotObj.put("slotId", slotConfig.slotId);
            slotObj.put("adAppId", slotConfig.appId);
            slotObj.put("adSlotId", slotConfig.adSlotId);

            if (action == 1) {
                slotObj.put("isQuota", true);
                slotObj.put("isUse", true);
            } else if (action == 2) {
                slotObj.put("isQuota", false);
                slotObj.put("isUse", false);
            }
            slotObj.put("reqId", TrackManager.getInstance().getSessionId());
            jsonArray.put(slotObj);

            if (action == 1) {
                TrackManager.getInstance().postJson(jsonArray.toString());
                jsonArray = new JSONArray();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    @Override
    public JSONArray handleSlot(JSONArray jsonArray, int action) {
        return buildSlotJson(jsonArray, action);
    }


    @Override
    public void fetchAd() {
        if (splashAd != null) {
            splashAd.fetchAndShowIn(container);
            // Each fetch gets a new report id.
            TrackManager.getInstance().refreshReportId();
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
        AdLog.info("onADClicked :");
        listener.onClickAd();
        TrackManager.getInstance().report(slotConfig, "report",
                "click",
                TrackManager.getInstance().getReportId());
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        AdLog.info("onADDismissed :");
        listener.onCloseAd();
        TrackManager.getInstance().report(slotConfig, "report",
                "ad_close",
                TrackManager.getInstance().getReportId());
    }

    @Override
    public void onNoAD(AdError error) {
        // No fill is only forwarded with a gdt: prefix; nothing is reported.
        listener.onAdError("gdt:" + error.getErrorMsg(), error.getErrorCode());
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdLog.info("onADLoaded :");
    }

    @Override
    public void onADExposure() {
        AdLog.info("onADExposure :");
        listener.onDisplayAd();
        TrackManager.getInstance().report(slotConfig, "report",
                "imp", TrackManager.getInstance().getReportId());
    }
}
