/*
 * Drives an HmInsertAd for one slot: the constructor creates it and subscribes this adapter as its
 * listener, callers then load, show and clear it, and each SDK event is handed straight to the
 * HlAdCallback. load also flags the slot in HlAdClient.containApiMap, and appendReport posts the
 * slot array to TrackManager when its flag argument is 1.
 */
package app.norrerix;

import android.app.Activity;

import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmInsertAd;
import com.ralvedor.sdk.HlAdClient;

import ad.callback.AdHandle;
import ad.callback.HlAdCallback;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;

/**
 * Bridges HmInsertAd events to HlAdCallback. Error messages get an "api:" prefix.
 */
public class InsertAdAdapter implements AdHandle, AdListener {
    private final AdConfig2.ApiBean slotInfo;
    private final HlAdCallback callback;
    private HmInsertAd insertAd;

    public InsertAdAdapter(Activity activity, AdConfig2.ApiBean info, HlAdCallback callback) {

        slotInfo = info;
        this.callback = callback;
        insertAd = new HmInsertAd(activity, slotInfo.adSlotId);
        insertAd.setHjAdListener(this); //设置加载广告的监听器，对广告状态进行监听


    }


    public void load() {


        insertAd.loadAd();


        // The flag is set right after the request is issued, whether or not the load later
        // succeeds.
        HlAdClient.containApiMap.put(slotInfo.slotId, true);

    }

    public void clear() {
        insertAd.clearAd();
    }

    public void show() {
        insertAd.showAd();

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
        // Every ready event is forwarded; there is no once-only guard here.
        callback.onAdReady();
    }

    @Override
    public void onCloseAd(int type) {
        // The SDK's close type is dropped because HlAdCallback.onCloseAd takes no argument.
        callback.onCloseAd();
    }


    public JSONArray appendReport(JSONArray slots, int delayMs) {
        // Sends nothing unless the flag is exactly 1 and the array has entries; the same array
        // object is returned in both cases.
        if (delayMs == 1 && slots.length() > 0) {
            TrackManager.getInstance().postJson(slots.toString());
        }
        return slots;
    }

}
