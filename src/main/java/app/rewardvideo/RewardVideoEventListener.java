/*
 * Receives GDT reward video events for one GdtRewardVideoAdapter, logs each through AdLog and
 * relays them to that adapter's VideoAdListener. It keeps the adapter's adLoaded flag in step,
 * setting it when an ad loads and clearing it when the video completes, which is what isReady
 * reads. Start, impression, click and completion are also reported to TrackManager against the
 * adapter's slot config.
 */
package app.rewardvideo;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.channel.TrackManager;
import app.async.util.AdLog;

class RewardVideoEventListener implements RewardVideoADListener{

    final GdtRewardVideoAdapter rewardAd;


    RewardVideoEventListener(GdtRewardVideoAdapter ad){
        rewardAd = ad;
    }


    @Override
    public void onADLoad() {
        AdLog.log("RewardVideoActivity:gdt onADLoadonADLoad");
        // adLoaded is set only inside this check, so an adapter built with a null callback never
        // becomes ready.
        if (rewardAd.callback != null) {
            rewardAd.adLoaded = true;
            rewardAd.callback.onVideoStatus(2);
        }
    }

    @Override
    public void onVideoCached() {
        AdLog.log("RewardVideoActivity:gdt onVideoCachedonVideoCached");
    }

    @Override
    public void onADShow() {
        AdLog.log("RewardVideoActivity:gdt onADShowonADShow");
        if (rewardAd.callback != null) {
            rewardAd.callback.onAdShow();
            // video_start and video_complete are tagged with getReportId, while imp and click use
            // getRequestId.
            TrackManager.getInstance().report(rewardAd.slotConfig, "report", "video_start", TrackManager.getInstance().getReportId());
        }

    }

    @Override
    public void onADExpose() {
        //展示上报
        TrackManager.getInstance().report(rewardAd.slotConfig, "report", "imp", TrackManager.getInstance().getRequestId());
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onADClick() {
        AdLog.log("RewardVideoActivity:gdt onADClickonADClick");
        if (rewardAd.callback != null) {
            rewardAd.callback.onAdClick();
            TrackManager.getInstance().report(rewardAd.slotConfig, "report", "click",  TrackManager.getInstance().getRequestId());
        }
    }

    @Override
    public void onVideoComplete() {
        AdLog.log("RewardVideoActivity:gdt onVideoCompleteonVideoComplete");
        if (rewardAd.callback != null) {
            rewardAd.callback.onPlayEnd();
            TrackManager.getInstance().report(rewardAd.slotConfig, "report", "video_complete", TrackManager.getInstance().getReportId());
        }
        // Cleared outside the null check, so isReady turns false after every completed play,
        // callback or not.
        rewardAd.adLoaded = false;
    }

    @Override
    public void onADClose() {
        AdLog.log("RewardVideoActivity:gdt onADCloseclose");
        if (rewardAd.callback != null) {
            rewardAd.callback.onAdClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        // The same message and code go to the log and to the callback; e.g. message "timeout" with
        // code 100 reaches the callback as "gdt:timeout--100".
        AdLog.log("RewardVideoActivity:gdt onError" + adError.getErrorMsg() + "--" + adError.getErrorCode());
        if (rewardAd.callback != null) {
            // Failures are not sent to TrackManager, and adLoaded is left as it was.
            rewardAd.callback.onAdFailed("gdt:" + adError.getErrorMsg() + "--" + adError.getErrorCode());
        }
    }
}
