// Stand-in for the TT/Pangle ad SDK's TTSplashAd: shows its plain view for five seconds, then times
// over; a click on it is a click, a long click skips it.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public final class TTSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            TTAdNative.MAIN.removeCallbacks(timeOver);
            listener.onAdClicked(v, 0);
        });
        view.setOnLongClickListener(v -> {
            TTAdNative.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
            return true;
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.MAIN.post(() -> listener.onAdShow(view, 0));
        TTAdNative.MAIN.postDelayed(timeOver, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
