/*
 * Forwards the TT reward video's playback events to the owning RewardVideoAd's callback and
 * reports them to TrackManager. Impressions and clicks use the request id; video start, completion
 * and close use the report id. Each handler does nothing without a callback, except skip, which is
 * always reported.
 */
package ad.provider;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.channel.TrackManager;

class TtRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoAd owner;

    TtRewardInteractionListener(RewardVideoAd rewardVideoAd) {

        this.owner = rewardVideoAd;
    }

    @Override
    public void onAdClose() {
        if (owner.callback != null)
            owner.callback.onAdClose();

    }

    @Override
    public void onAdShow() {
        if (owner.callback != null) {
            // A shown video no longer counts as ready until TtRewardVideoLoadListener delivers a
            // new one; this happens only when a callback is set.
            owner.ready = false;
            owner.callback.onAdShow();
            TrackManager.getInstance().report(owner.slotInfo, "report", "imp", TrackManager.getInstance().getRequestId());
            TrackManager.getInstance().report( owner.slotInfo, "report", "video_start", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.callback != null) {
            owner.callback.onAdClick();
            TrackManager.getInstance().report(owner.slotInfo, "report", "click", TrackManager.getInstance().getRequestId());
        }

    }

    @Override
    public void onSkippedVideo() {
        // A skip is reported as ad_close, and the callback is not told.
        TrackManager.getInstance().report(owner.slotInfo, "report", "ad_close", TrackManager.getInstance().getReportId());

    }

    @Override
    public void onVideoComplete() {
        if (owner.callback != null) {
            owner.callback.onPlayEnd();
            TrackManager.getInstance().report(owner.slotInfo, "report", "video_complete", TrackManager.getInstance().getReportId());
        }
    }

    @Override
    public void onVideoError() {
        if (owner.callback != null)
            owner.callback.onAdFailed("播放出错");
    }
}
