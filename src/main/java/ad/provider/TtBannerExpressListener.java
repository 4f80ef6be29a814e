/*
 * Receives render and interaction events for the banner ad loaded by TtNativeExpressLoadListener,
 * and reaches the banner's fields through owner.owner. A successful render hands the view to
 * TtBannerAd and signals ready. Clicks and shows go to the AdStateListener and are reported to
 * TrackManager with the session id.
 */
package ad.provider;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvedor.sdk.HlAdClient;

import org.json.JSONArray;

import app.async.util.AdLog;
import ad.channel.TrackManager;

class TtBannerExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TtNativeExpressLoadListener owner;
    final TTNativeExpressAd ad;

    TtBannerExpressListener(TtNativeExpressLoadListener listener, TTNativeExpressAd ad) {

        this.owner = listener;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int i) {
        owner.owner.callback.onClickAd();
        TrackManager.getInstance().report(owner.owner.slotInfo, "report", "click", TrackManager.getInstance().getSessionId());
    }

    @Override
    public void onAdShow(View view, int i) {
        owner.owner.callback.onDisplayAd();
        // the first show reports an impression; later carousel shows re-report the slot
        if (owner.owner.firstShow) {
            owner.owner.firstShow = false;

            TrackManager.getInstance().report(owner.owner.slotInfo, "report", "imp", TrackManager.getInstance().getSessionId());
        } else if (owner.owner.loadMode == 1) {
            HlAdClient.bannerLoopMap.put(owner.owner.slotInfo.adSlotId, true);
            owner.owner.appendReport(new JSONArray(), owner.owner.loadMode);
        }

    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        AdLog.log(" onRenderFail " + s);
        owner.owner.callback.onAdError(s, i);
        // Sets to 0 the slide interval that the load listener set to 30 s.
        ad.setSlideIntervalTime(0);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // The view is stored before onAdReady, so getView already returns it inside the ready
        // callback.
        owner.owner.adView = view;
        owner.owner.callback.onAdReady();
        AdLog.log(" onRenderSuccess " + v + "--" + v1);
    }
}
