/*
 * Handles the banner's dislike dialog: choosing a reason closes the banner through onCloseAd(1)
 * and reports ad_close with the report id, while cancelling or refusing does nothing.
 */
package ad.provider;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.channel.TrackManager;

class TtNativeExpressDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TtNativeExpressLoadListener owner;

    TtNativeExpressDislikeListener(TtNativeExpressLoadListener listener) {
        this.owner = listener;
    }

    @Override
    public void onSelected(int position, String value) {
        owner.owner.callback.onCloseAd(1);
        TrackManager.getInstance().report(owner.owner.slotInfo, "report", "ad_close", TrackManager.getInstance().getReportId());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
