/*
 * Starts the Vungle SDK with the application context, then loads and plays one rewarded placement,
 * each step reporting through its own listener class.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.MyApplication;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

public class VungleAdManager {

    public static void initVungle() {
        Vungle.init("YOUR_VUNGLE_APP_ID", AppContextHolder.getContext(), new VungleInitListener());
    }

    public static void loadRewardVideo() {
        // Before the SDK is up, this only asks MyApplication to initialize it and loads nothing,
        // so the caller has to call again later.
        if (Vungle.isInitialized())
            Vungle.loadAd("YOUR_VUNGLE_PLACEMENT_ID", new VungleLoadListener());
        else {
            MyApplication.initVungle();
        }
    }

    public static void playRewardVideo() {
        // When the ad cannot be played, the call returns without logging or notifying anyone.
        if (Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            AdConfig adConfig = new AdConfig();
            adConfig.setMuted(false);
            adConfig.setFlexViewCloseTime(13);
            adConfig.setBackButtonImmediatelyEnabled(false);
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", adConfig, new VunglePlayListener());
        }
    }

}
