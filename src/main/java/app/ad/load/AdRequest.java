/*
 * Runs one ad request and turns its JSON reply into AdData objects for the listener. start reports
 * onStart, checks the network and the placement id, then hands off to BaseHttpTask; createRequest
 * supplies a BidRequest for that send. The reply arrives in onResponse, where parseAds builds one
 * AdData per bid of the first seatbid entry. The first ad then gets a view type, timeout and
 * interval before it is dispatched by ad type. Failure paths go through postError, which queues an
 * AdErrorTask that calls back into notifyError, and the ErrorInfo stat collects the request and
 * return times.
 */
package app.ad.load;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.error.report.ErrorInfo;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import app.ad.listener.AdListener2;
import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequest extends BaseHttpTask {
    private RequestConfig requestData;
    /**
     * Shared timing record: start fills requestTime and the slot, app and type fields, and each
     * outcome callback stamps returnTime.
     */
    private ErrorInfo stat;
    private AdListener2 listener;

    AdRequest(RequestConfig requestConfig, ErrorInfo errorInfo, AdListener2 listener) {
        requestData = requestConfig;
        stat = errorInfo;
        this.listener = listener;
    }

    /**
     * Errors are wrapped in an AdErrorTask and handed to Utils.post; when that task runs it logs
     * the values and calls notifyError.
     */
    private void postError(String msg, int code) {
        Utils.post(new AdErrorTask(this, msg, code));
    }

    @Override
    public final void onFailure(String msg, int code) {
        // returnTime is stamped in each of the three outcome callbacks before anything is
        // reported.
        stat.returnTime = System.currentTimeMillis();
        postError(msg, code);
    }

    @Override
    protected final HttpRequest createRequest() {
        return new BidRequest(requestData);
    }

    @Override
    public final void onNetworkError() {
        stat.returnTime = System.currentTimeMillis();
        postError("网络异常", -1280);
    }

    /**
     * Without a listener, the error has already been logged by AdErrorTask and goes nowhere else.
     */
    public final void notifyError(String errorMsg, int errorCode) {
        if (listener != null) listener.onAdError(errorMsg, errorCode);
    }

    @Override
    public final void onResponse(HttpResponse new_res) throws Exception {
        stat.returnTime = System.currentTimeMillis();
        LogUtils.i(AdRequest.class.getSimpleName() + "广告返回:" + LogUtils.formatDate(stat.returnTime));

        // null means parseAds already finished with this reply. An empty body gives an empty list.
        ArrayList<AdData> adList = parseAds(new_res.getContent());
        if (adList == null) return;

        // An empty body, or a reply with no usable bid objects, ends here as error -7.
        if (adList.isEmpty()) {
            postError("广告返回空集合", -7);
            return;
        }
        // Only the first ad gets viewType, timeoutMs and intervalMs, yet native ads hand the whole
        // list to the listener.
        AdData ad = adList.get(0);
        ad.viewType = requestData.adConfig.getValue();

        // Every view type ends up with a 3000 ms timeout, whichever branch is taken.
        switch (ad.viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                ad.timeoutMs = 3000L;
                break;
            default:
                ad.timeoutMs = 3000L;
        }

        // Likewise, every view type gets a 2000 ms interval.
        switch (ad.viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
                ad.intervalMs = 2000L;
                break;
            default:
                ad.intervalMs = 2000L;

        }

        // The listener is checked only after the fields are set, so the ad is fully prepared even
        // when nobody receives it.
        if (listener == null) {
            LogUtils.d("回调Listener == null");
            return;
        }

        // Native ads go out as the whole list and return here, so onAdReach is not called for
        // them.
        if (ad.viewType == ConstantPool.AdType.NATIVE.getValue()) {
            listener.onNativeAdReach(adList);
            return;
        }
        // A float ad has no return, so it reaches both onFloatAdReach with the list and onAdReach
        // with the first ad.
        if (ad.viewType == ConstantPool.AdType.FLOATAD.getValue()) {
            listener.onFloatAdReach(adList);
        }
        listener.onAdReach(ad);
    }

    /**
     * Reads a video's length from its metadata, in whole seconds. Milliseconds are divided by 1000
     * with integer division, so "15500" gives "15". Empty metadata or any exception gives "0", and
     * a null url skips setDataSource. The retriever is released in every case.
     */
    private static String getVideoDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url != null) {
                retriever.setDataSource(url);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            if (TextUtils.isEmpty(duration)) return "0";
            return String.valueOf(Integer.parseInt(duration) / 1000);
        } catch (Exception exception) {
            Log.e("TAG", "MediaMetadataRetriever exception " + exception);
            return "0";
        } finally {
            // release() declares IOException on newer SDKs.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A body that is not a JSON object, or one without a seatbid array, throws JSONException out
     * of onResponse. A missing errorcode reads as 0 and parsing goes on. A non-zero code, such as
     * 1001, posts "business_error_code:1001" with code 1001 and returns null, so onResponse stops
     * without posting a second error.
     */
    private synchronized ArrayList<AdData> parseAds(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtils.e("json 为空！");
            return new ArrayList<>();
        }
        JSONObject response = new JSONObject(jsonStr);
        int errorCode = response.optInt("errorcode");
        if (errorCode != 0) {
            postError("business_error_code:" + errorCode, errorCode);
            return null;
        }
        ArrayList<AdData> adsFromRes = new ArrayList<>();
        JSONArray seatBidArray = response.getJSONArray("seatbid");
        if (seatBidArray == null) {
            LogUtils.w("服务器返回的广告集合为null");
            return adsFromRes;
        }
        // Only the first seatbid entry is read; a missing entry or one without bid yields an empty
        // list.
        JSONObject idArray = seatBidArray.optJSONObject(0);
        JSONArray bid = idArray == null ? null : idArray.optJSONArray("bid");
        if (bid == null) {
            return adsFromRes;
        }
        // 服务器返回广告集合
        for (int i = 0; i < bid.length(); i++) {
            // Entries of bid that are not objects are skipped and produce no AdData.
            JSONObject ad = bid.optJSONObject(i);
            if (ad == null) {
                continue;
            }
            // 一个广告
            AdData a = new AdData();
            // Field names differ from the JSON keys: for example, title takes the logo url,
            // appName takes the image url, adMarkup takes "title" and adSource takes "des".
            a.slotId = (ad.optString("id"));
            a.slotType = (ad.optString("impid"));
            a.impressionUrls = parseTrackers(ad, "imp_tracks");
            a.clickUrls = parseTrackers(ad, "dp_tracks");
            a.closeUrls = parseTrackers(ad, "click_tracks");
            a.downloadUrls = parseTrackers(ad, "down_start_tracks");
            a.deepLinkUrls = parseTrackers(ad, "down_complete_tracks");
            a.endUrls = parseTrackers(ad, "install_start_tracks");
            a.videoUrls = parseTrackers(ad, "install_complete_tracks");
            a.packageName = ad.optString("bundle");

            JSONObject logo = ad.optJSONObject("logo");
            if (logo != null) {
                a.title = logo.optString("url");
            }

            JSONObject image = ad.optJSONObject("image");
            if (image != null) {
                a.appName = image.optString("url");
            }

            a.adMarkup = ad.optString("title");
            a.adSource = ad.optString("des");

            // canClose comes from is_download and drives the download branch below, and canSkip
            // comes from is_deep and decides whether deeplink is copied into templateId.
            a.canClose = ad.optBoolean("is_download");
            a.extraData = ad.optString("file_url");
            a.landingUrl = ad.optString("landing_url"); // 落地链接
            a.canSkip = ad.optBoolean("is_deep");  // 是否是深度跳转
            // The default retry count is 1; download ads raise it to 2.
            a.retryCount = 1;

            if(a.canSkip) {
                a.templateId = ad.optString("deeplink");//  取做 deepLink
            }

            a.adWidth = ad.optInt("macro");
            // The type of this request: the one last written to the preferences may be another ad's.
            int adType = requestData.adConfig.getValue();
            // Interstitial requests also get expireTime 3 and a creative built from the title,
            // description and image url read above.
            if (adType == ConstantPool.AdType.INSERT.getValue()) {
                a.expireTime = 3;
                a.creative = new AdData.AdCreative();
                a.creative.title = a.adMarkup;
                a.creative.subtitle = a.adSource;
                a.creative.iconUrl = a.appName;
            }
            a.trackUrls = new SparseArray<>();
            // For download ads, bundle is read again with getString, which throws JSONException
            // when the key is missing and aborts the whole parse. The download and install tracker
            // lists are also added under keys 4, 5, 7 and 6.
            if (a.canClose) {
                a.packageName = ad.getString("bundle");
                a.retryCount = 2;

                a.trackUrls.put(4, parseTrackers(ad, "down_start_tracks"));
                a.trackUrls.put(5, parseTrackers(ad, "down_complete_tracks"));
                a.trackUrls.put(7, parseTrackers(ad, "install_start_tracks"));
                a.trackUrls.put(6, parseTrackers(ad, "install_complete_tracks"));
            }
            // 包含了视频解析数据
            JSONObject video = ad.optJSONObject("video");
            // AppMeta exists only when the bid has a video object; otherwise it stays unset.
            if (video != null) {
                a.appMeta = new AdData.AppMeta();
                a.appMeta.url = video.optString("url");
                a.appMeta.iconUrl = a.title;// 视频自己的广告图片
                a.appMeta.title = a.adMarkup;// 视频下面的标题
                a.appMeta.subTitle = a.adSource;// 视频下面的描述
                int videoWidth = video.optInt("w");
                int videoHeight = video.optInt("h");
                a.appMeta.frameWidth = String.valueOf(videoWidth);
                a.appMeta.frameHeight = String.valueOf(videoHeight);
                a.appMeta.orientation = "1";
                // Width and height decide the orientation: 1280x720 gives "2", while 720x1280 or
                // equal sides keep "1".
                if(videoWidth > videoHeight){
                    a.appMeta.orientation = "2";//视频横竖屏（1：竖屏 2：横屏）
                }
                // String.valueOf of an int is never empty, so only a missing or zero duration
                // falls back to measuring the video at its url.
                String mediaTime = String.valueOf(video.optInt("duration"));
                if (TextUtils.isEmpty(mediaTime) || "0".equals(mediaTime)) {
                    mediaTime = getVideoDuration(a.appMeta.url);
                }
                a.appMeta.countdownSeconds = mediaTime;

            }
            // These keys are filled for every ad, whether or not it has a video or a download.
            a.trackUrls.put(0, parseTrackers(ad, "imp_tracks"));
            a.trackUrls.put(1, parseTrackers(ad, "click_tracks"));
            a.trackUrls.put(2, parseTrackers(ad, "ad_close_tracks"));
            a.trackUrls.put(9, parseTrackers(ad, "dp_tracks"));
            a.trackUrls.put(16, parseTrackers(ad, "video_mute_tracks"));
            a.trackUrls.put(17, parseTrackers(ad, "video_unmute_tracks"));
            a.trackUrls.put(18, parseTrackers(ad, "video_start_tracks"));
            a.trackUrls.put(19, parseTrackers(ad, "video_start_tracks"));
            a.trackUrls.put(20, parseTrackers(ad, "pauseTracker"));
            a.trackUrls.put(21, parseTrackers(ad, "video_complete_tracks"));
            a.trackUrls.put(22, parseTrackers(ad, "video_skip_tracks"));
            a.trackUrls.put(24, parseTrackers(ad, "video_play_first_quartile_tracks"));
            a.trackUrls.put(25, parseTrackers(ad, "video_play_midpoint_tracks"));
            a.trackUrls.put(32, parseTrackers(ad, "video_play_third_quartile_tracks"));
            a.trackUrls.put(32, parseTrackers(ad, "video_play_third_quartile_tracks"));
            adsFromRes.add(a);
        }
        return adsFromRes;
    }

    /**
     * Returns null when the key is missing, because optJSONArray gives null and length() then
     * throws, which is caught. It also returns null for an empty array. One non-string element
     * makes the cast throw, so the whole list becomes null.
     */
    private static String[] parseTrackers(JSONObject adObject, String name) {
        try {
            JSONArray trackers = adObject.optJSONArray(name);
            int len;
            if ((len = trackers.length()) > 0) {
                String[] array = new String[len];
                for (int i = 0; i < len; i++) {
                    array[i] = ((String) trackers.opt(i));
                }
                return array;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void start() {
        if (listener != null) listener.onStart();
        if (NetworkUtils.getNetworkType() == -1) {
            postError("无网络", -1280);
            return;
        }
        if (TextUtils.isEmpty(requestData.placementId)) {
            postError("广告 id 为空", -1281);
            return;
        }
        // The stat fields are filled only after super.start() has been called, and not at all on
        // the two early error returns.
        super.start();
        stat.requestTime = System.currentTimeMillis();
        stat.adSlotId = requestData.placementId;
        stat.appId = requestData.appId;
        stat.adType = requestData.adConfig;
        LogUtils.i("广告开始请求:" + LogUtils.formatDate(stat.requestTime));
    }

}
