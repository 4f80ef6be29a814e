// Stand-in for the TT/Pangle ad SDK's TTNativeExpressAd: render hands over the plain view and shows
// it again every slide interval; a click on it is a click, a long click picks "dislike".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public final class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private int slideMillis;
    private boolean destroyed;
    private final Runnable slide = this::show;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        view.setOnLongClickListener(v -> {
            if (dislike != null) dislike.onSelected(0, "Ad");
            return true;
        });
    }

    public void setSlideIntervalTime(int millis) {
        slideMillis = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog appears, unlike the SDK; a long click reports
     * the first choice directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /**
     * This stub never calls onRenderFail, which the SDK calls when rendering fails.
     */
    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener != null && !destroyed) {
                listener.onRenderSuccess(view, width, height);
                show();
            }
        });
    }

    private void show() {
        if (destroyed) return;
        listener.onAdShow(view, 0);
        if (slideMillis > 0) TTAdNative.MAIN.postDelayed(slide, slideMillis);
    }

    public void destroy() {
        destroyed = true;
        TTAdNative.MAIN.removeCallbacks(slide);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
