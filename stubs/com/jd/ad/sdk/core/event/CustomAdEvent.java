// Stand-in for the JD ad SDK's base of a custom ad network's event: the base takes the request and
// leaves loading to the network.
package com.jd.ad.sdk.core.event;

import android.app.Activity;

import sdk.internal.core.base.callback.listener.AdListener;
import sdk.internal.core.base.param.PlacementParam;
import sdk.internal.core.base.slot.AdSlot;

public abstract class CustomAdEvent {
    public void loadAd(Activity activity, PlacementParam placementParam, AdSlot slot, AdListener listener) {
    }
}
