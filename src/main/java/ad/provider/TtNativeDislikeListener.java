package ad.provider;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.channel.TrackManager;

/**
 * Choosing a dislike reason closes the ad through onADClose and reports ad_close. Cancelling or
 * refusing the dialog does nothing.
 */
class TtNativeDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TtNativeAdWrapper owner;

    TtNativeDislikeListener(TtNativeAdWrapper ttNativeAdWrapper) {
        this.owner = ttNativeAdWrapper;
    }

    @Override
    public void onSelected(int position, String value) {
        owner.callback.onADClose();
        TrackManager.getInstance().report(owner.slot, "report", "ad_close", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {

    }
}
