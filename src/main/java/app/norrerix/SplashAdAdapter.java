/*
 * Shows an HmSplashAd inside a container supplied by the caller and relays its events to a
 * SplashAdCallback. The constructor configures a countdown and sets both the auto close time and
 * the display time to 5000; fetchAd then places the SDK's view in the container and starts display
 * through AdManager.showSplashAd with this adapter as listener. The ready event is ignored, so
 * callers learn of success only through onDisplayAd.
 */
package app.norrerix;

import android.app.Activity;
import android.view.ViewGroup;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmSplashAd;
import com.ralvedor.sdk.HlAdClient;

import ad.callback.SplashAd;
import ad.callback.SplashAdCallback;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import org.json.JSONArray;

public class SplashAdAdapter implements SplashAd, AdListener {
    private final AdConfig2.ApiBean slotInfo;
    private final Activity activity;
    private final SplashAdCallback callback;
    private final ViewGroup container;
    private final HmSplashAd splashAd;

    public SplashAdAdapter(Activity activity, AdConfig2.ApiBean info, ViewGroup container, SplashAdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
        slotInfo = info;
        splashAd = new HmSplashAd(activity, null, slotInfo.adSlotId);
        splashAd.setIsJumpTargetWhenFail(true);
        splashAd.setAutoCloseTime(5000);
        splashAd.showCountDown(true);
        splashAd.setShowAdTime(5000);

    }

    @Override
    public void fetchAd() {

        // The cast expects the SDK's SplashAdView type; any other view class would throw
        // ClassCastException here.
        HmSplashAd.SplashAdView view = (HmSplashAd.SplashAdView) splashAd.getAdView();
        // Existing children are removed first so the splash view becomes the container's only
        // child.
        container.removeAllViews();
        container.addView(view);
        // Display starts only after the view is in the container, and the slot is flagged in the
        // shared map once the call returns.
        AdManager.showSplashAd(activity, this.splashAd, this);

        HlAdClient.containApiMap.put(slotInfo.slotId, true);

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
        callback.onAdError("api:"+msg, code);
    }

    /**
     * Ready is not forwarded; the callback first hears from this ad on display or error.
     */
    @Override
    public void onAdReady() {
    }

    @Override
    public void onCloseAd(int type) {
        // The close type from the SDK is dropped since SplashAdCallback.onCloseAd takes no
        // argument.
        callback.onCloseAd();
    }


    @Override
    public JSONArray handleSlot(JSONArray slots, int delayMs) {
        if (delayMs == 1 && slots.length() > 0) {
            TrackManager.getInstance().postJson(slots.toString());
        }
        return slots;
    }

}
