/*
 * Puts a com.qq.e UnifiedBannerView behind BannerAd, with a GdtBannerListener that reads this
 * object's listener, firstImpression and mode fields to route SDK events. loadAd requests the ad
 * and getView hands the view over for display. release destroys the view. After release, or after
 * a no-ad event, getView returns null and loadAd does nothing. handleSlot stores the action in
 * mode and builds slot-report JSON.
 */
package ad.gdt;

import android.app.Activity;
import android.view.View;

import com.ralvedor.core.common.utils.Config;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.async.util.AdLog;
import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import ad.channel.AdConfig2.ChannelBean;
import ad.channel.TrackManager;

public class GdtBannerAd implements BannerAd {

    private UnifiedBannerView bannerView;
    private ChannelBean slotConfig;
    /**
     * When null, GdtBannerListener neither forwards nor reports events.
     */
    AdStateListener listener;
    /**
     * Last handleSlot action; when it is 1, each refreshed exposure posts a new slot record.
     */
    int mode;
    /**
     * Stays true until the first exposure; onAdReady fires only while it holds.
     */
    boolean firstImpression = true;

    public GdtBannerAd(Activity activity, ChannelBean config, AdStateListener listener) {
        this.slotConfig = config;
        this.listener = listener;
        bannerView = new UnifiedBannerView(activity, config.adSlotId, new GdtBannerListener(this, config));
        // 设置轮播刷新间隔
        bannerView.setRefresh(30);
    }

    @Override
    public View getView() {
        if (bannerView != null) {
            AdLog.debug("GdtBannerAd getView: ");
            return bannerView;
        }
        return null;
    }

    @Override
    public void loadAd() {
        if (bannerView != null) {
            bannerView.loadAD();
            AdLog.debug("GdtBannerAd loadAd: ");
        }
    }

    @Override
    public void release() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * 组装广告位参数，action为1时直接上报
     */
    final JSONArray buildSlotJson(JSONArray jsonArray, int action) {
        try {
            // An entry matching this adSlotId is returned unchanged for action 2 or marked quota
            // and used for action 3. Action 1, or no match, falls through and appends a new
            // record.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj.getString("adSlotId").equals(slotConfig.adSlotId)) {
                        if (action == 2) {
                            return jsonArray;
                        }
                        if (action == 3) {
                            obj.put("isQuota", true);
                            obj.put("isUse", true);
                            return jsonArray;
                        }
                    }
                }
            }
            JSONObject slotObj = new JSONObject();
            slotObj.put("appId", Config.mAppId);
            slotObj.put("slotId", slotConfig.slotId);
            slotObj.put("adAppId", slotConfig.appId);
            slotObj.put("adSlotId", slotConfig.adSlotId);

            // Other actions leave both keys out, e.g. action 3 with no matching entry.
            if (action == 1) {
                slotObj.put("isQuota", true);
                slotObj.put("isUse", true);
            } else if (action == 2) {
                slotObj.put("isQuota", false);
                slotObj.put("isUse", false);
            }
            slotObj.put("reqId", TrackManager.getInstance().getSessionId());
            jsonArray.put(slotObj);

            // Action 1 posts the whole array, earlier entries included, and returns an empty one.
            if (action == 1) {
                TrackManager.getInstance().postJson(jsonArray.toString());
                jsonArray = new JSONArray();
            }

        } catch (JSONException e) {
            // A JSON error discards the array and returns an empty one.
            e.printStackTrace();
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    @Override
    public JSONArray handleSlot(JSONArray jsonArray, int action) {
        this.mode = action;

        return buildSlotJson(jsonArray, action);
    }
}
