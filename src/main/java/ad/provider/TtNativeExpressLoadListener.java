/*
 * Receives TtBannerAd's load result. An error is passed on with a "tt:" prefix. On success the
 * first ad is configured and rendered, and the render result arrives in TtBannerExpressListener.
 */
package ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.async.util.AdLog;

class TtNativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final TtBannerAd owner;

    TtNativeExpressLoadListener(TtBannerAd ttBannerAd) {
        this.owner = ttBannerAd;
    }

    @Override
    public void onError(int code, String message) {
        owner.callback.onAdError("tt:" + message, code);
        AdLog.log(" onError " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.log(" onNativeExpressAdLoad " + list.size());
        // An empty result ends here silently, so the banner gets neither ready nor an error.
        if (list == null || list.size() == 0) {
            return;
        }
        TTNativeExpressAd ttNativeExpressAd = list.get(0);
        // 30 * 1000 ms gives a 30 s slide interval.
        ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
        ttNativeExpressAd.setExpressInteractionListener(new TtBannerExpressListener(this, ttNativeExpressAd));
        ttNativeExpressAd.setDislikeCallback(owner.activity, new TtNativeExpressDislikeListener(this));
        // Both listeners are attached before render so that render and dislike events are
        // received.
        ttNativeExpressAd.render();
    }
}
