/*
 * Wraps an HmRewardVideoAd for one slot, acting both as the ReportableAd that callers drive and as
 * the RewardVideoListener handed to the SDK constructor. Callers load, check isReady, then show;
 * the SDK answers through the listener methods, which are relayed to the VideoAdListener. isReady,
 * load and show dereference the SDK object, so release must be the last call.
 */
package app.norrerix;

import android.app.Activity;

import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.briririx.ssp.sdk.normal.HmRewardVideoAd;
import com.ralvedor.sdk.HlAdClient;

import ad.callback.ReportableAd;
import ad.callback.VideoAdListener;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;

public class BriririxRewardVideoAdapter implements ReportableAd, RewardVideoListener {


    private final AdConfig2.ApiBean slotInfo;
    private final VideoAdListener callback;
    private HmRewardVideoAd rewardVideoAd;

    public BriririxRewardVideoAdapter(Activity activity, AdConfig2.ApiBean slotInfo, VideoAdListener callback) {

        this.slotInfo = slotInfo;
        this.callback = callback;
        rewardVideoAd = new HmRewardVideoAd(activity, slotInfo.adSlotId,this);
    }

    public boolean isReady() {
        return rewardVideoAd.isReady();
    }

    public void load() {
        rewardVideoAd.loadAd();


        // Recorded straight after the load request, before any result arrives, so the flag marks
        // that a request went out, not that it succeeded.
        HlAdClient.containApiMap.put(slotInfo.slotId, true);

    }

    public void release() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    public void show() {
        // If the SDK is not ready the call does nothing, so an early show produces no callback at
        // all.
        if(rewardVideoAd.isReady()){
            rewardVideoAd.show();
        }
    }

    @Override
    public void onAdClick() {
        callback.onAdClick();
    }


    @Override
    public void onAdClose() {
        callback.onAdClose();
    }


    @Override
    public void onError(int code, String message) {
        // The failure text joins prefix, message and code, e.g. message "timeout" with code 100
        // becomes "api:timeout==100".
        callback.onAdFailed("api:"+message+"=="+code);
    }

    @Override
    public void onAdShow() {
        callback.onAdShow();
    }


    /**
     * Cache outcomes are not forwarded to the callback.
     */
    @Override
    public void onCacheFailed() {

    }

    @Override
    public void onCacheSuccess() {

    }

    @Override
    public void onPlayEnd() {
        callback.onPlayEnd();
    }

    @Override
    public void onSuccess() {

        // Load success is passed on as a status code rather than through a dedicated callback
        // method.
        callback.onVideoStatus(5);
    }


    @Override
    public JSONArray appendReport(JSONArray slots, int delayMs) {
        if (delayMs == 1 && slots.length() > 0) {
            TrackManager.getInstance().postJson(slots.toString());
        }
        return slots;
    }
}
