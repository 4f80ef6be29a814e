/*
 * Calls onSuccess on the given reward ad's listener when run; AbstractRewardAd posts it from
 * onAdReach.
 */
package ads.base.views;

final class RewardSuccessNotifier implements Runnable {
    private AbstractRewardAd rewardAd;

    RewardSuccessNotifier(AbstractRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final void run() {
        this.rewardAd.mRewardVideoListener.onSuccess();
    }
}
