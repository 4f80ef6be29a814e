/*
 * Forwards interstitial SDK events to an HlAdCallback and reports exposure, click and close to
 * TrackManager. Each callback does nothing when the HlAdCallback is null. The owner's closed flag
 * decides whether a close is reported.
 */
package ad.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.callback.HlAdCallback;
import ad.channel.AdConfig2.ChannelBean;
import ad.channel.TrackManager;

class GdtInterstitialListener implements UnifiedInterstitialADListener {
    final GdtInterstitialAd owner;
    final HlAdCallback listener;
    final ChannelBean config;

    GdtInterstitialListener(GdtInterstitialAd owner,
                            HlAdCallback listener, ChannelBean config) {
        this.owner = owner;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onADReceive() {
        if (listener != null) {
            // Readiness is signalled twice: state 2 through onStatusChange, then onAdReady.
            listener.onStatusChange(2);
            listener.onAdReady();
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onAdError("gdt:" + error.getErrorMsg(), error.getErrorCode());
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onDisplayAd();
            // imp and click carry the impression id, matching reqId in the slot JSON, while
            // ad_close carries the report id.
            TrackManager.getInstance().report(config, "report",
                    "imp",
                    TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onClickAd();
            TrackManager.getInstance().report(config, "report",
                    "click",
                    TrackManager.getInstance().getImpressionId());
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onCloseAd();
            // closes started by GdtInterstitialAd.close set closed, so only other closes are
            // reported.
            if (!owner.closed) {
                TrackManager.getInstance().report(config, "report",
                        "ad_close",
                        TrackManager.getInstance().getReportId());
            }
        }
    }
}
