package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.utils.Logger;
import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

final class VungleInitListener implements InitCallback {
    @Override
    public void onSuccess() {
        Logger.log("fza vungle", "RewardVideo init:onSuccess");
    }

    @Override
    public void onError(Throwable throwable) {
        // A throwable that is not a VungleException, or is null, fails the cast, and the catch
        // logs the original throwable instead.
        try {
            VungleException exception = (VungleException) throwable;
            Logger.logError("fza vungle", "RewardVideo load error:" + exception.getLocalizedMessage());
        } catch (Exception e) {
            Logger.logError("fza vungle", "RewardVideo load error: " + throwable);
        }
    }

    @Override
    public void onAutoCacheAdAvailable(String placementId) {
        Logger.log("fza", "RewardVideo init:onAutoCacheAdAvailable:" + placementId);
    }
}
