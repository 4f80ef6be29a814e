/*
 * Forwards banner SDK events for one GdtBannerAd to the owner's AdStateListener and reports imp,
 * click and ad_close to TrackManager. The owner's firstImpression flag tells the first exposure
 * from later refreshes. Its mode decides whether a refresh posts a slot record.
 */
package ad.gdt;

import com.ralvedor.sdk.HlAdClient;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONArray;

import app.async.util.AdLog;
import ad.channel.AdConfig2.ChannelBean;
import ad.channel.TrackManager;

class GdtBannerListener implements UnifiedBannerADListener {
    final GdtBannerAd owner;
    final ChannelBean config;

    GdtBannerListener(GdtBannerAd owner, ChannelBean config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onADReceive() {
        // Refreshes also land here, but onAdReady is sent only before the first exposure.
        if (owner.listener != null && owner.firstImpression) {
            owner.listener.onAdReady();
        }
    }

    @Override
    public void onNoAD(AdError meg) {
        AdLog.debug("GdtBannerAd onNoAD: " + meg);
        if (owner.listener != null) {
            owner.listener.onAdError("gdt:" + meg.getErrorMsg(), meg.getErrorCode());
        }
        // Releasing on no fill leaves the owner without a view, so getView then returns null.
        owner.release();
    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (owner.listener != null) {
            owner.listener.onCloseAd(6);
            TrackManager.getInstance().report(config, "report",
                    "ad_close",
                    TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onADExposure() {
        if (owner.listener != null) {
            owner.listener.onDisplayAd();
            if (owner.firstImpression) {
                owner.firstImpression=false;
                TrackManager.getInstance().report(config, "report",
                        "imp",
                        TrackManager.getInstance().getSessionId());
            } else {
                // 包含自动刷新和手动刷新
                if (owner.mode == 1) {
                    // With mode 1, buildSlotJson on a fresh array posts one record for this
                    // refresh immediately.
                    HlAdClient.bannerLoopMap.put(config.adSlotId, true);
                    owner.buildSlotJson(new JSONArray(), owner.mode);
                }
            }
        }
    }

    @Override
    public void onADClicked() {
        if (owner.listener != null) {
            owner.listener.onClickAd();
            TrackManager.getInstance().report(config, "report",
                    "click",
                    TrackManager.getInstance().getSessionId());
        }
    }

}
