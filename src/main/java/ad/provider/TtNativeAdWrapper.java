/*
 * Adapts one TT native express ad to HlNativeAdInfo. The caller binds the listeners and then calls
 * render. The SDK reports the render result and user interactions back to this object, which
 * forwards them to the shared NativeAdListener2 and reports impressions and clicks with the click
 * id. Dislike handling goes to TtNativeDislikeListener, which reads the callback and slot fields.
 */
package ad.provider;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvedor.sdk.listener.HlNativeAdInfo;

import ad.callback.NativeAdListener2;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

public class TtNativeAdWrapper implements HlNativeAdInfo, TTNativeExpressAd.ExpressAdInteractionListener {
    private TTNativeExpressAd ad;
    /**
     * Package-visible so TtNativeDislikeListener can use callback and slot.
     */
    NativeAdListener2 callback;
    AdConfig2.TouTiaoBean slot;


    public TtNativeAdWrapper(TTNativeExpressAd ttNativeExpressAd, AdConfig2.TouTiaoBean slot, NativeAdListener2 callback) {
        this.ad = ttNativeExpressAd;
        this.slot = slot;
        this.callback = callback;
    }


    @Override
    public void bindAdListener() {
        // Must run before render, or the render result never reaches this object.
        ad.setExpressInteractionListener(this);
    }

    @Override
    public void bindDislike(Activity activity) {
        ad.setDislikeCallback(activity, new TtNativeDislikeListener(this));
    }

    @Override
    public void destroy() {
        if (ad != null)
            ad.destroy();
    }

    @Override
    public void onAdClicked(View view, int i) {
        callback.onADClick();
        TrackManager.getInstance().report(slot, "report", "click", TrackManager.getInstance().getClickId());
    }

    @Override
    public void onAdShow(View view, int i) {
        callback.onADShow();
        TrackManager.getInstance().report(slot, "report", "imp", TrackManager.getInstance().getClickId());
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        callback.onADError(s, i);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // The rendered view goes to the caller, which is expected to place it on screen.
        callback.onADLoadView(view);
    }

    @Override
    public void render() {
        if (ad != null)
            ad.render();
    }
}
