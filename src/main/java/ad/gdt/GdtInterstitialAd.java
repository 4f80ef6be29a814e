/*
 * Puts a com.qq.e UnifiedInterstitialAD behind AdHandle. load requests the ad, show displays it,
 * and close shuts and destroys it. If the constructor throws, the ad stays null and those three
 * calls do nothing. The closed flag is shared with GdtInterstitialListener to suppress the
 * ad_close report for closes started here.
 */
package ad.gdt;

import android.app.Activity;

import com.ralvedor.core.common.utils.Config;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.async.util.AdLog;
import ad.callback.AdHandle;
import ad.callback.HlAdCallback;
import ad.channel.AdConfig2.ChannelBean;
import ad.channel.TrackManager;

public class GdtInterstitialAd implements AdHandle {

    private UnifiedInterstitialAD interstitialAd;
    private ChannelBean slotConfig;
    boolean closed = false;

    public GdtInterstitialAd(Activity activity, ChannelBean slot, HlAdCallback listener) {
        try {
            this.slotConfig = slot;
            closed = false;
            AdLog.info("GdtInsertAd");
            interstitialAd = new UnifiedInterstitialAD(activity, slot.adSlotId,
                    new GdtInterstitialListener(this, listener, slot));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * closed is set before close(), so the following onADClosed still notifies the callback but
     * skips the ad_close report.
     */
    public void close() {
        if (interstitialAd != null) {
            closed = true;
            interstitialAd.close();
            interstitialAd.destroy();
        }
    }

    public void show() {
        if (interstitialAd != null) {
            try {
                interstitialAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void load() {
        if (interstitialAd != null) {
            interstitialAd.loadAD();
        }
    }

    public JSONArray handleSlot(JSONArray jsonArray, int action) {
        return buildSlotJson(jsonArray, action);
    }

    /**
     * 组装广告位参数，action为1时直接上报
     */
    private JSONArray buildSlotJson(JSONArray jsonArray, int action) {
        // Always appends a fresh record without looking for an existing entry. Any action other
        // than 1 writes both flags false. reqId uses the impression id that this ad's imp and
        // click reports also carry.
        try {
            JSONObject slotObj = new JSONObject();
            slotObj.put("appId", Config.mAppId);
            slotObj.put("slotId", slotConfig.slotId);
            slotObj.put("adAppId", slotConfig.appId);
            slotObj.put("adSlotId", slotConfig.adSlotId);

            if (action == 1) {
                slotObj.put("isQuota", true);
                slotObj.put("isUse", true);
            } else {
                slotObj.put("isQuota", false);
                slotObj.put("isUse", false);
            }
            slotObj.put("reqId", TrackManager.getInstance().getImpressionId());
            jsonArray.put(slotObj);

            // Action 1 posts everything and returns an empty array. E.g. two earlier entries plus
            // this one post three records.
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

}
