/*
 * Follows a Vungle rewarded playback: the start is logged, the end grants a reward under one
 * condition, and errors may restart the SDK through MyApplication before being logged.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.utils.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

final class VunglePlayListener implements PlayAdCallback {
    @Override
    public void onAdStart(String placementId) {
        Logger.log("fza", "RewardVideo show:onAdStart ");
    }

    @Override
    public void onAdEnd(String s, boolean completed, boolean isCTAClicked) {
        Logger.log("fza", "RewardVideo show:onAdEnd completed" + completed + "isCTAClicked:" + isCTAClicked);
        // Only a click on the call-to-action grants the reward; the completed flag is logged but
        // not checked.
        if (isCTAClicked) {
            AdRewardHelper.grantReward();
        }
    }

    @Override
    public void onError(String placementId, Throwable throwable) {
        try {
            // A throwable that is null or not a VungleException skips both the re-initialization
            // and the first error log and goes straight to the catch.
            VungleException exception = (VungleException) throwable;
            // 未初始化时重新初始化
            if (exception.getExceptionCode() == 9) {
                MyApplication.initVungle();
            }
            Logger.logError("fza", "RewardVideo show error:" + exception.getLocalizedMessage());
        } catch (Exception e) {
            Logger.logError("fza", "RewardVideo load error: " + throwable);
        }
    }
}
