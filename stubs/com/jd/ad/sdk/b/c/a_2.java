// Stand-in for the JD ad SDK's interstitial (obfuscated b.c.a): a load shows the plain ad in a
// dialog; a click on it is a click, and the user closing the dialog closes the ad.
package com.jd.ad.sdk.b.c;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jd.ad.sdk.b_2;
import com.jd.ad.sdk.work.JadPlacementParams;

public final class a_2 {
    private final Activity activity;
    private final JadPlacementParams params;
    private final com.jd.ad.sdk.b.a_2 listener;
    private Dialog dialog;

    public a_2(Activity activity, JadPlacementParams params, com.jd.ad.sdk.b.a_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Loads and shows, in the given activity or, when null, in the one the ad was made with. */
    public void a(Activity in) {
        Activity host = in != null ? in : activity;
        standin.ads.PlainAd.later(() -> {
            String refusal = b_2.refusal(params.getPlacementId());
            if (refusal != null) {
                listener.a(b_2.NO_AD, refusal);
                return;
            }
            View ad = standin.ads.PlainAd.view(host, 0xFFE53935);
            ad.setOnClickListener(v -> listener.onAdClicked());
            listener.c();
            listener.a(ad);
            dialog = new Dialog(host);
            dialog.setContentView(ad);
            dialog.setOnDismissListener(d -> listener.a());
            dialog.show();
            listener.b();
        }, 0);
    }

    /** Destroys: a dialog still open goes away without a close callback. */
    public void a() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
