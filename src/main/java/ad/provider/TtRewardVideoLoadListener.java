/*
 * Receives the TT reward video load result. On success it stores the ad in the owner, marks it
 * ready, attaches the owner's interaction listener and reports status 3. On error it logs and
 * reports a message such as "tt:timeout==5" for message timeout and code 5.
 */
package ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.async.util.AdLog;

class TtRewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoAd owner;

    TtRewardVideoLoadListener(RewardVideoAd rewardVideoAd) {
        this.owner = rewardVideoAd;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.error("TtRewardVideo code:" + code + " msg: " + message);
        if (owner.callback != null)
            owner.callback.onAdFailed("tt:" + message + "==" + code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        owner.rewardVideoAd = ttRewardVideoAd;
        owner.ready = true;
        // The listener is attached before status 3 is reported, so a show started from that
        // callback is tracked.
        owner.rewardVideoAd.setRewardAdInteractionListener(owner.interactionListener);
        if (owner.callback != null)
            owner.callback.onVideoStatus(3);
    }

    @Override
    public void onRewardVideoCached() {

    }
}
