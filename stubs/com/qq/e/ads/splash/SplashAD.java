// Stand-in for the GDT ad SDK's splash: shows the plain ad in the container for five seconds,
// ticking each second, then dismisses it; a click on it is a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Splash that puts a plain coloured view over the whole container instead of a fetched ad, with no
 * skip button, ticks with 5000, 4000, 3000, 2000 and 1000 ms left, then removes the view and
 * reports dismissal.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private ViewGroup container;
    private View ad;
    private long left;
    private final Runnable tick = this::tick;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
        standin.ads.PlainAd.later(() -> {
            AdError refusal = GDTADManager.getInstance().refusal(posId);
            if (refusal != null) {
                listener.onNoAD(refusal);
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_MILLIS);
            ad = standin.ads.PlainAd.view(activity, 0xFF2196F3);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            left = SHOW_MILLIS;
            tick();
        }, 0);
    }

    private void tick() {
        if (left <= 0) {
            container.removeView(ad);
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        standin.ads.PlainAd.later(tick, 1000);
    }
}
