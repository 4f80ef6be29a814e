/*
 * Requests one native ad for a slot from HmNativeAd and relays the results to a NativeAdListener2.
 * loadAd passes this adapter to requestAd, so the SDK answers through the NativeAdListener
 * methods; the rendered view arrives in onAdReach and is handed on unchanged for the caller to
 * place. The slot is flagged in HlAdClient.containApiMap at request time.
 */
package app.norrerix;

import android.app.Activity;
import android.view.View;

import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;
import com.briririx.ssp.sdk.normal.HmNativeAd;
import com.ralvedor.sdk.HlAdClient;

import ad.callback.AdRequester;
import ad.callback.NativeAdListener2;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;

public class NativeAdAdapter implements AdRequester, NativeAdListener, NativeEventListener {
    private final AdConfig2.ApiBean slotInfo;
    private final NativeAdListener2 callback;
    private final HmNativeAd nativeAd;

    public NativeAdAdapter(Activity activity, AdConfig2.ApiBean info, NativeAdListener2 callback) {

        slotInfo = info;
        this.callback = callback;
        nativeAd = new HmNativeAd(activity, slotInfo.adSlotId);

    }

    @Override
    public JSONArray appendResult(JSONArray slots, int delayMs) {
        if (delayMs == 1 && slots.length() > 0) {
            // Posts only for flag 1 with a non-empty array, and returns the input array as is.
            TrackManager.getInstance().postJson(slots.toString());
        }
        return slots;
    }

    @Override
    public void loadAd() {
        nativeAd.requestAd(this);

        HlAdClient.containApiMap.put(slotInfo.slotId, true);

    }


    @Override
    public void onAdError(String msg, int code) {
        callback.onADError("api:" + msg, code);
    }

    @Override
    public void onAdReach(View view) {
        // The view comes from the SDK and is passed through unchanged; attaching it is left to the
        // listener.
        callback.onADLoadView(view);
    }

    @Override
    public void onAdShow() {
        //广告展示
        if (callback != null)
            callback.onADShow();
    }


    @Override
    public void onAdClose() {
        callback.onADClose();
    }

    @Override
    public void onAdClick() {
        //广告点击
        if (callback != null)
            callback.onADClick();
    }
}
