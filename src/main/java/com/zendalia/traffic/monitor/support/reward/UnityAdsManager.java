/*
 * Starts Unity Ads on the main activity and shows the "rewardedVideo" placement when the SDK says
 * it is ready; results come back through UnityAdsListener.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.unity3d.ads.UnityAds;

public class UnityAdsManager {

    public static void initUnityAds() {
        UnityAds.setDebugMode(false);
        // With no main activity found, initialization is skipped without a log, and nothing here
        // retries it.
        if (MonitorUtils.findMainActivity() != null)
            UnityAds.initialize(MonitorUtils.findMainActivity(), "YOUR_UNITY_GAME_ID", new UnityAdsListener(), false);
    }

    public static void showRewardedVideo() {
        // When the placement is not ready, only an error is logged and no load is requested.
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(MonitorUtils.findMainActivity(), "rewardedVideo");
        } else
            Logger.logError("fza Unityads", "Unityads not Ready");
    }
}
