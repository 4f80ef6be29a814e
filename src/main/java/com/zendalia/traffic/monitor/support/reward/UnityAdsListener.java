/*
 * Maps Unity Ads SDK events to the app's reward flow through AdRewardHelper and keeps no state of
 * its own. The placement id is logged only on start and finish and is never checked, so events
 * from any placement take effect.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.utils.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads callbacks: ready tells the Usage tab (Counter 4), finish grants the reward, the others
 * just log.
 */
final class UnityAdsListener implements IUnityAdsListener {
    @Override
    public void onUnityAdsReady(String placementId) {
        Logger.log("fza Unityads", "onUnityAdsReady :");
        AdRewardHelper.postAdReadyEvent();
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Logger.log("fza Unityads", "onUnityAdsStart : " + placementId);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        Logger.log("fza Unityads", "onUnityAdsFinish : " + s);
        // The finish state is not read, so the reward is granted for every finish state the SDK
        // reports.
        AdRewardHelper.grantReward();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Logger.log("fza Unityads", "onUnityAdsError : " + s + " error:" + unityAdsError.name());
    }
}
