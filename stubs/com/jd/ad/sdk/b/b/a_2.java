// Stand-in for the JD ad SDK's native ad (obfuscated b.b.a): a load hands over the plain ad; a click
// on it is a click, a long click closes it.
package com.jd.ad.sdk.b.b;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.b_2;
import com.jd.ad.sdk.work.JadPlacementParams;

public final class a_2 {
    private final Activity activity;
    private final JadPlacementParams params;
    private final com.jd.ad.sdk.b.a_2 listener;

    public a_2(Activity activity, JadPlacementParams params, com.jd.ad.sdk.b.a_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Loads. */
    public void a() {
        standin.ads.PlainAd.later(() -> {
            String refusal = b_2.refusal(params.getPlacementId());
            if (refusal != null) {
                listener.a(b_2.NO_AD, refusal);
                return;
            }
            View ad = standin.ads.PlainAd.view(activity, 0xFFE53935);
            ad.setOnClickListener(v -> listener.onAdClicked());
            ad.setOnLongClickListener(v -> {
                listener.a();
                return true;
            });
            listener.c();
            listener.a(ad);
            listener.b();
        }, 0);
    }
}
