/*
 * Wraps an interstitial placement of the ad SDK behind AdHandle for an HlAdCallback. Unlike the
 * banner, the constructor only stores its inputs. createAd must run before requestAd, because
 * requestAd dereferences the SDK object that createAd builds. releaseAd drops that object, so
 * createAd is needed again before the next request. The callbacks forward errors, readiness,
 * display, click and close to the optional callback, and display, click and close also report to
 * TrackManager under the impression id. appendReport merges this slot into a JSON report array.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.view.View;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.callback.AdHandle;
import ad.callback.HlAdCallback;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdInterstitialAdapter implements AdHandle, com.jd.ad.sdk.b.a_2 {
    private final Activity activity;
    private View adView;
    private AdConfig2.JdBean slot;
    private final HlAdCallback listener;
    /**
     * Null until createAd runs, and null again after releaseAd.
     */
    private com.jd.ad.sdk.b.c.a_2 jdAd;

    public JdInterstitialAdapter(Activity activity, AdConfig2.JdBean sdkBean, HlAdCallback adStateListener) {
        this.activity = activity;
        this.slot = sdkBean;
        this.listener = adStateListener;
    }

    @Override
    public void a(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onAdError(errorMessage, errorCode);
        }
    }

    @Override
    public void b(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onAdError(errorMessage, errorCode);
        }
    }

    public void createAd() {
        int[] adSize = MyUtils.getScreenSize(activity, true);
        JadPlacementParams.a_2 builder = new JadPlacementParams.a_2();
        builder.a(slot.adSlotId);
        builder.a(adSize[0], adSize[1]);
        builder.b(true);
        JadPlacementParams placementParams = builder
                .a();
        // The adapter is the callback target, so this object's results arrive in the interface
        // methods below.
        jdAd = new com.jd.ad.sdk.b.c.a_2(activity, placementParams, this);
    }

    public void releaseAd() {
        // A repeat call finds null and does nothing.
        if (jdAd != null) {
            jdAd.a();
            jdAd = null;
        }
    }

    public void requestAd() {
        // Throws NullPointerException if createAd has not run or releaseAd has cleared the object.
        jdAd.a(null);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onClickAd();
        }
        TrackManager.getInstance().report(slot, "report", "click",
                TrackManager.getInstance().getImpressionId());
    }

    @Override
    public void a(View view) {
        if (listener != null) {
            listener.onStatusChange(6);
            listener.onAdReady();
        }
        adView = view;
    }

    @Override
    public void b() {
        if (listener != null) {
            listener.onDisplayAd();
        }
        TrackManager.getInstance().report(slot, "report", "imp",
                TrackManager.getInstance().getImpressionId());
    }

    public JSONArray appendReport(JSONArray array, int flag) {
        return updateReport(array,flag);
    }

    /**
     * 按广告位更新上报数据，flag 为 1 时立即上报
     */
    private JSONArray updateReport(JSONArray array, int flag) {
        try {
            // On a matching adSlotId, flag 2 returns the array as is, and flag 3 sets both fields
            // true on that entry and returns. Other flags, or no match, append a new entry.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object.getString("adSlotId").equals(slot.adSlotId)) {
                        if (flag == 2) {
                            return array;
                        } else if (flag == 3) {
                            object.put("isQuota", true);
                            object.put("isUse", true);
                            return array;
                        }
                    }
                }
            }
            JSONObject object = new JSONObject();
            object.put("appId", Config.mAppId);
            object.put("slotId", slot.slotId);
            object.put("adAppId", slot.appId);
            object.put("adSlotId", slot.adSlotId);
            if (flag == 1) {
                object.put("isQuota", true);
                object.put("isUse", true);
            } else {
                object.put("isQuota", false);
                object.put("isUse", false);
            }
            // The entry uses the impression id, the same id this adapter's tracking reports use.
            object.put("reqId", TrackManager.getInstance().getImpressionId());
            array.put(object);
            // Flag 1 posts every entry in the batch and returns a new empty array to the caller.
            if (flag == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
            return array;
        } catch (JSONException e) {
            // On a JSON failure, the caller gets an empty array and the input's entries are
            // dropped.
            e.printStackTrace();
        }
        return new JSONArray();
    }

    @Override
    public void a() {
        if (listener != null) {
            listener.onCloseAd();
        }
        TrackManager.getInstance().report(slot, "report", "ad_close",
                TrackManager.getInstance().getImpressionId());
    }

    @Override
    public void c() {

    }
}
