/*
 * Wraps a banner placement of the ad SDK behind BannerAd. The constructor builds placement
 * parameters from the slot's adSlotId and the screen size, then creates the SDK object with this
 * adapter as its callback. loadAd starts that object and release drops it. The callback methods
 * forward errors, the ready view, display, click and close to an optional AdStateListener.
 * Display, click and close also send a TrackManager report tagged with the shared request id.
 * handleSlot merges this slot into a JSON report array supplied by the caller.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.view.View;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdBannerAdapter implements BannerAd, com.jd.ad.sdk.b.a_2 {
    private final Activity activity;
    private View adView;
    private final AdConfig2.JdBean slot;
    private final AdStateListener listener;
    /**
     * Created in the constructor and set to null by release. loadAd dereferences it without a
     * check, so loadAd must not be called after release.
     */
    private com.jd.ad.sdk.b.a.a_2 jdAd;

    public JdBannerAdapter(Activity activity, AdConfig2.JdBean slot, AdStateListener adStateListener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = adStateListener;

        // The first two entries of the returned array become the placement's width and height, so
        // the banner is sized from the screen.
        int[] adSize = MyUtils.getScreenSize(activity, true);
        JadPlacementParams.a_2 builder = new JadPlacementParams.a_2();
        builder.a(slot.adSlotId);
        builder.a(adSize[0], adSize[1]);
        builder.b(true);
        builder.a(false);
        JadPlacementParams placementParams = builder.a();
        // Passing this makes the adapter the callback target, which is why the interface methods
        // below receive this object's results.
        jdAd = new com.jd.ad.sdk.b.a.a_2(activity, placementParams, this);
    }

    @Override
    public void c() {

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

    /**
     * 获取view
     *
     * @return view对象
     */
    @Override
    public View getView() {
        // Null until a(View) has stored the view.
        return adView;
    }

    /**
     * 请求广告
     */
    @Override
    public void loadAd() {
        jdAd.b();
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
                TrackManager.getInstance().getRequestId());
    }

    @Override
    public void release() {
        // The null check makes release idempotent: a second call finds null and does nothing.
        if (jdAd != null) {
            jdAd.a();
            jdAd = null;
        }
    }

    @Override
    public void a(View view) {
        // Assigned first: the listener inserts getView() when it hears onAdReady.
        adView = view;
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void b() {
        if (listener != null) {
            listener.onDisplayAd();
        }
        TrackManager.getInstance().report(slot, "report", "imp",
                TrackManager.getInstance().getRequestId());
    }

    @Override
    public JSONArray handleSlot(JSONArray array, int flag) {
        return updateReport(array,flag);
    }

    /**
     * 按广告位更新上报数据，flag 为 1 时立即上报
     */
    private JSONArray updateReport(JSONArray array, int flag) {
        // Looks for an entry whose adSlotId matches this slot. On a match, flag 2 returns the
        // array unchanged, and flag 3 marks that entry isQuota and isUse true in place. Any other
        // flag, or no match, falls through and appends a new entry. For example, with
        // [{adSlotId:"x"}] and slot "x", flag 3 edits the existing entry, while flag 1 appends a
        // second entry and flushes.
        try {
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
            // Only flags 1 and 2 write isQuota and isUse, so an entry appended for flag 3 or any
            // other value has neither key.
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
            object.put("reqId", TrackManager.getInstance().getRequestId());
            array.put(object);
            // Flag 1 posts the whole batch, including other slots' entries, and hands the caller a
            // fresh empty array.
            if (flag == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    @Override
    public void a() {
        if (listener != null) {
            listener.onCloseAd(6);
        }
        TrackManager.getInstance().report(slot, "report", "ad_close",
                TrackManager.getInstance().getRequestId());
    }
}
