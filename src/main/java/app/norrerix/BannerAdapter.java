/*
 * Adapts an HmBannerAd to the BannerAd interface by building the SDK banner for the slot's
 * adSlotId and registering itself as its listener, so SDK events return through the AdListener
 * methods to the supplied AdStateListener. Callers place the view from getView and call loadAd,
 * which only flags the slot in HlAdClient.containApiMap. release hands cleanup to the SDK banner.
 */
package app.norrerix;

import android.app.Activity;
import android.view.View;

import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmBannerAd;
import com.ralvedor.sdk.HlAdClient;

import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;

public class BannerAdapter implements BannerAd, AdListener {
    private final AdConfig2.ApiBean slotInfo;
    private final Activity activity;
    private final AdStateListener callback;
    private HmBannerAd bannerAd;
    /**
     * Cleared by the first onAdReady and never set back, so each adapter forwards at most one
     * ready event even if the banner reports ready again later.
     */
    private boolean firstLoad = true;

    public BannerAdapter(Activity activity, AdConfig2.ApiBean info, AdStateListener callback) {

        this.activity = activity;
        this.callback = callback;
        slotInfo = info;
        bannerAd = new HmBannerAd(this.activity, slotInfo.adSlotId);
        bannerAd.setHjAdListener(this); //设置加载广告的监听器，对广告状态进行监听


    }

    @Override
    public JSONArray handleSlot(JSONArray slots, int delayMs) {
        // Posts the whole array as one JSON string only when the flag equals 1 and the array is
        // non-empty; a flag of 0 or an empty array sends nothing, and the array is returned
        // unchanged either way.
        if (delayMs == 1 && slots.length() > 0) {
            TrackManager.getInstance().postJson(slots.toString());
        }
        return slots;
    }

    @Override
    public void loadAd() {
        // The banner loads itself once its view, handed out by getView, is in a window.
        HlAdClient.containApiMap.put(slotInfo.slotId, true);
    }

    @Override
    public View getView() {
        return bannerAd.getAdView();
    }

    @Override
    public void release() {
        bannerAd.release();
    }

    @Override
    public void onDisplayAd() {
        callback.onDisplayAd();
    }

    @Override
    public void onClickAd(int type) {
        callback.onClickAd();
    }

    @Override
    public void onAdError(String msg, int code) {
        callback.onAdError("api:" + msg, code);
    }

    @Override
    public void onAdReady() {
        if (firstLoad) {
            firstLoad = false;
            callback.onAdReady();
        }
    }

    @Override
    public void onCloseAd(int type) {
        // The SDK's close type is discarded and a fixed code is passed on instead.
        callback.onCloseAd(6);
    }

}
