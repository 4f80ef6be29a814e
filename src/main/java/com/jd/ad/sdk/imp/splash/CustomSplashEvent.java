/*
 * Abstract base for custom splash ad events: loading passes unchanged to CustomAdEvent, and
 * subclasses must say through isReady whether the ad can be shown.
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.core.event.CustomAdEvent;

import sdk.internal.core.base.callback.listener.AdListener;
import sdk.internal.core.base.param.PlacementParam;
import sdk.internal.core.base.slot.AdSlot;

/**
 * Description : 自定义闪屏事件
 * 
 */
public abstract class CustomSplashEvent extends CustomAdEvent {

    @Override
    public void loadAd(Activity activity, PlacementParam jadPlacementParam, AdSlot jadslot, AdListener adListener) {
        super.loadAd(activity, jadPlacementParam, jadslot, adListener);
    }

    /**
     * 是否准备好
     */
    public abstract boolean isReady();
}
