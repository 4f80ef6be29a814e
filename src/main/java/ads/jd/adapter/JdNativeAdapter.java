/*
 * Adapts a native placement of the ad SDK to AdRequester. It is sized by the width and height the
 * caller passes in, not by the screen. The SDK object is built once in the constructor with this
 * adapter as callback and is held in a final field. As a result, loadAd needs no setup call, and
 * this class has no release method. The callbacks pass the created view to NativeAdListener2
 * through onADLoadView and forward error, show, click and close. Show, click and close are also
 * reported to TrackManager under the session id. appendResult merges this slot into a JSON report
 * array.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.view.View;

import com.ralvedor.core.common.utils.Config;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.callback.AdRequester;
import ad.callback.NativeAdListener2;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdNativeAdapter implements AdRequester, com.jd.ad.sdk.b.a_2 {
    private final Activity activity;
    private AdConfig2.JdBean slot;
    private final NativeAdListener2 listener;
    private final com.jd.ad.sdk.b.b.a_2 jdAd;

    /**
     * width and height go into the placement unchanged.
     */
    public JdNativeAdapter(Activity activity, AdConfig2.JdBean slot, float width, float height, NativeAdListener2 adListener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = adListener;

        JadPlacementParams.a_2 builder = new JadPlacementParams.a_2();
        builder.a(slot.adSlotId);
        builder.a(width, height);
        builder.b(true);
        builder.a(false);
        JadPlacementParams placementParams = builder.a();
        // The adapter is passed as callback, so the SDK object's results arrive in the interface
        // methods below.
        jdAd = new com.jd.ad.sdk.b.b.a_2(activity, placementParams, this);
    }


    @Override
    public void c() {

    }

    @Override
    public void a(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onADError(errorMessage, errorCode);
        }
    }

    @Override
    public void b(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onADError(errorMessage, errorCode);
        }
    }

    @Override
    public void loadAd() {
        jdAd.a();
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onADClick();
        }
        TrackManager.getInstance().report(slot, "report", "click",
                TrackManager.getInstance().getSessionId());
    }

    /**
     * 广告视图创建完成，交给监听方处理
     *
     * @param view 创建的广告视图
     */
    @Override
    public void a(View view) {
        // The view is only passed on and is not kept, so the listener owns inserting it.
        if (this.listener != null) {
            this.listener.onADLoadView(view);
        }
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void b() {
        if (listener != null) {
            listener.onADShow();
        }

        TrackManager.getInstance().report(slot, "report", "imp", TrackManager.getInstance().getSessionId());

    }

    /**
     * 广告关闭回调
     */
    @Override
    public void a() {
        if (listener != null) {
            listener.onADClose();
        }

        TrackManager.getInstance().report(slot, "report",
                "ad_close", TrackManager.getInstance().getSessionId());

    }

    @Override
    public JSONArray appendResult(JSONArray array, int flag) {
        return updateReport(array,flag);
    }

    /**
     * 按广告位更新上报数据，flag 为 1 时立即上报
     */
    private JSONArray updateReport(JSONArray array, int flag) {
        try {
            // The scan runs only for a non-null, non-empty array. A matching adSlotId returns
            // early for flag 2, and for flag 3 it also sets both fields true first.
            if (array != null && array.length() > 0) {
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
            } else if (flag == 2) {
                object.put("isQuota", false);
                object.put("isUse", false);
            }
            // The report id here is the request id, while the click, show and close reports above
            // use the session id.
            object.put("reqId", TrackManager.getInstance().getRequestId());
            array.put(object);
            // Flag 1 posts the whole batch and returns an empty array so the posted entries are
            // not sent again.
            if (flag == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
            return array;
        } catch (JSONException e) {
            // A JSON failure returns an empty array and discards what was passed in.
            e.printStackTrace();
        }
        return new JSONArray();
    }
}
