// Stand-in for the InMobi ad SDK's interstitial: a load answers later on the main thread, with an ad
// when the SDK was initialised with an account id and the placement id is set; a shown ad counts as
// watched and unlocks its reward.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

public class InMobiInterstitial {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            loaded = InMobiSdk.isInitialized() && placementId > 0;
            if (loaded) {
                listener.onAdReceived(this);
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiSdk.isInitialized() ? "no placement id" : "InMobi SDK not initialised with an account id"));
            }
        });
    }

    public void show() {
        boolean shown = loaded;
        loaded = false;
        MAIN.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
