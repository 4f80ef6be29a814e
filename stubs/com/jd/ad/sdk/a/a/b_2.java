// Stand-in for the JD ad SDK's splash ad (obfuscated a.a.b): a plain ad has no images; binding it
// adds the word "Ad" to the splash view, counts its seconds down on the creative views that show a
// countdown, and closes it when they run out or a creative view is clicked. A click on a clickable
// view is a click.
package com.jd.ad.sdk.a.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    private final int seconds;
    private List<View> creativeViews;
    private ViewGroup container;
    private d_2 listener;
    private int left;
    private final Runnable tick = this::tick;

    public b_2(int seconds) {
        this.seconds = seconds;
    }

    /** The images. */
    public List<a_2> a() {
        return Collections.emptyList();
    }

    /** Binds the ad to its splash view. */
    public void a(Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews, d_2 listener) {
        this.container = container;
        this.creativeViews = creativeViews;
        this.listener = listener;
        container.addView(standin.ads.PlainAd.view(activity, 0xFFE53935));
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.b(this, v));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(this::close);
        }
        left = seconds;
        standin.ads.PlainAd.later(() -> listener.b(this), 0);
        tick();
    }

    private void tick() {
        for (View view : creativeViews) {
            if (view instanceof e_2) ((e_2) view).a(this, left);
        }
        if (left <= 0) {
            close(container);
            return;
        }
        left--;
        standin.ads.PlainAd.later(tick, 1000);
    }

    private void close(View view) {
        standin.ads.PlainAd.cancel(tick);
        listener.a(this, view);
    }
}
