/*
 * Wraps a Mintegral banner view as a BannerAd. The constructor splits the slot id and configures
 * the view, loadAd starts a request, and getView places the view in a new centered FrameLayout.
 * SDK load, click and close callbacks are passed on to the AdStateListener and reported through
 * TrackManager. handleSlot stores the request state that onLoadSuccessed checks on later
 * refreshes, and it builds or updates the slot records sent for tracking. After release the view
 * is gone, so loadAd does nothing.
 */
package app.ads.mintegral;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.sdk.HlAdClient;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import ad.channel.AdConfig2.MtgBean;
import ad.channel.TrackManager;

import app.async.util.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtgBannerAd implements BannerAd, BannerAdListener {
    private com.mintegral.msdk.out.MTGBannerView bannerView;
    private AdStateListener callback;
    //首次加载回调onAdReady，之后的加载为刷新
    private boolean firstLoad = true;
    private MtgBean slot;
    /**
     * Last state passed to handleSlot. On a refresh, a value of 1 makes onLoadSuccessed mark the
     * slot in bannerLoopMap and post a new slot record.
     */
    private int requestType;
    private Activity activity;

    public MtgBannerAd(Activity context, MtgBean slot, AdStateListener listener) {
        bannerView = new MTGBannerView(context);
        activity = context;
        this.slot = slot;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        String adSlotId = slot.adSlotId;
        // adSlotId must contain "_". The text before the first underscore is the app id and the
        // rest is the unit id, so "a_b" gives "a" and "b".
        String appId = adSlotId.substring(0, adSlotId.indexOf("_"));
        String insertId = adSlotId.substring(adSlotId.indexOf("_") + 1, adSlotId.length());
        AdLog.log("MTGBannerAd " + adSlotId + "---" + appId + "---" + insertId);
        bannerView.init(new BannerSize(4, 720, 100), appId, insertId);
        //Refresh time, seconds
        bannerView.setRefreshTime(30);
        //show close button
        bannerView.setAllowShowCloseBtn(true);
        //Add BannerAdListener
        bannerView.setBannerAdListener(this);
        callback = listener;
    }

    //构建广告位数据返回json
    private JSONArray buildSlotArray(JSONArray jArray, int state) {
        // Returned only for state 1, after the collected records have been posted, so the caller
        // starts a new batch.
        JSONArray jsonArray = new JSONArray();
        try {
            //包含的话说明之前已经缓存
            if (jArray.length() > 0) {
                for (int n = 0; n < jArray.length(); n++) {
                    JSONObject object = jArray.getJSONObject(n);
                    if (object.getString("adSlotId").equals(slot.adSlotId)) {
                        if (state == 2) {
                            object.put("isQuota", false);
                            object.put("isUse", false);
                            return jArray;
                        } else if (state == 3) {
                            object.put("isQuota", true);
                            object.put("isUse", true);
                            return jArray;
                        }
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", Config.mAppId);
            jsonObject.put("slotId", slot.slotId);
            jsonObject.put("adAppId", slot.appId);
            jsonObject.put("adSlotId", slot.adSlotId);
            // States 1 and 3 mark a new record as quota and used; any other state marks both
            // false.
            if (state == 1 || state == 3) {
                jsonObject.put("isQuota", true);
                jsonObject.put("isUse", true);
            } else {
                jsonObject.put("isQuota", false);
                jsonObject.put("isUse", false);
            }
            jsonObject.put("reqId", TrackManager.getInstance().getSessionId());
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
            // On a JSON failure a new empty array is returned instead of the caller's array.
            return new JSONArray();
        }
    }


    @Override
    public JSONArray handleSlot(JSONArray jsonArray, int state) {
        this.requestType = state;
        return buildSlotArray(jsonArray, state);
    }

    @Override
    public View getView() {
        AdLog.log("getView mtg:");
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // A view that already has a parent cannot be added to another, so the old parent is
        // emptied first. Each call builds a new wrapper, and removeAllViews clears every child of
        // that old parent, not only the banner.
        ViewGroup view = (ViewGroup) bannerView.getParent();
        if (null != view) {
            view.removeAllViews();
        }
        frameLayout.addView(bannerView, layoutParams);
        return frameLayout;
    }

    @Override
    public void loadAd() {
        if (null != bannerView) {
            bannerView.load();
            AdLog.log("loadAd mtg:");
        }
    }

    @Override
    public void showFullScreen() {

    }

    @Override
    public void closeFullScreen() {

    }


    @Override
    public void onLoadSuccessed() {
        if (null != callback) {
            // The first success signals readiness and reports an impression. Later successes come
            // from the timed refresh, and onDisplayAd fires on every success either way.
            if (firstLoad) {
                firstLoad = false;
                callback.onAdReady();
                TrackManager.getInstance().report(slot, "report", "imp", TrackManager.getInstance().getSessionId());
            } else {
                //反馈父类是否可以执行循环刷新
                if (requestType == 1) {
                    HlAdClient.bannerLoopMap.put(slot.adSlotId, true);
                    // With an empty input and state 1, one record for this slot is posted, and the
                    // returned array is not used.
                    buildSlotArray(new JSONArray(), requestType);
                }
            }
            callback.onDisplayAd();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        if (null != callback) {
            callback.onAdError("MTG:" + error, 0);
            AdLog.log("onLoadFailed :" + error);
            // When no listener was given, all of this is skipped, including zeroing the refresh
            // time.
            bannerView.setRefreshTime(0);
        }
    }

    @Override
    public void onLogImpression() {
        AdLog.log("onLogImpression :");
    }

    @Override
    public void onClick() {
        if (null != callback) {
            callback.onClickAd();
            TrackManager.getInstance().report(slot, "report", "click", TrackManager.getInstance().getSessionId());
        }
    }

    @Override
    public void onLeaveApp() {

    }

    @Override
    public void onCloseBanner() {
        AdLog.log("onCloseBanner :");
        callback.onCloseAd(6);
        // The close event carries the report id, while impressions and clicks above carry the
        // session id.
        TrackManager.getInstance().report(slot, "report", "ad_close", TrackManager.getInstance().getReportId());
    }

    @Override
    public void release() {
        if (bannerView != null) {
            bannerView.release();
            // Clearing the field makes loadAd a no-op and makes a second release do nothing.
            bannerView = null;
        }
    }

}
