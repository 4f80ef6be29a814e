/*
 * Reports the Vungle load result. On failure it asks MyApplication to start Vungle again when the
 * error code is 9, and otherwise only logs.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.utils.Logger;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

/**
 * Load results for the rewarded video; success tells the Usage tab (Counter 4).
 */
final class VungleLoadListener implements LoadAdCallback {
    @Override
    public void onAdLoad(String placementId) {
        Logger.log("fza", "vungle RewardVideo onAdLoad");
        AdRewardHelper.postAdReadyEvent();
    }

    @Override
    public void onError(String placementId, Throwable throwable) {
        try {
            Logger.log("fza", "vungle RewardVideo onError");
            // A null throwable passes this cast but fails on getExceptionCode, and any other type
            // fails the cast; both land in the catch, which logs the raw throwable after the plain
            // error log above.
            VungleException exception = (VungleException) throwable;
            // 未初始化时重新初始化
            if (exception.getExceptionCode() == 9) {
                MyApplication.initVungle();
            }
        } catch (Exception e) {
            Logger.logError("fza", "RewardVideo load error: " + throwable);
        }
    }
}
