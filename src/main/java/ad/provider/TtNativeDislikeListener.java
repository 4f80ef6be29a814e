package ad.provider;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.channel.TrackManager;

/**
 * Choosing a dislike reason only reports ad_close. Only cancelling the dialog notifies the app
 * through onADClose.
 */
class TtNativeDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TtNativeAdWrapper owner;

    TtNativeDislikeListener(TtNativeAdWrapper ttNativeAdWrapper) {
        this.owner = ttNativeAdWrapper;
    }

    @Override
    public void onSelected(int i, String s) {
        TrackManager.getInstance().report(owner.slot, "report", "ad_close", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onCancel() {
        owner.callback.onADClose();
    }

    @Override
    public void onRefuse() {

    }
}
