// Stand-in for the JD ad SDK's splash loader (obfuscated a): answers later on the main thread with a
// splash ad, or with an error when the SDK has no app id or the slot id is empty.
package com.jd.ad.sdk;

import android.app.Activity;

import com.jd.ad.sdk.a.a.c_2;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    /** The loader. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Loads a splash ad for the slot. */
    public void a(Activity activity, com.jd.ad.sdk.c.a_2 slot, c_2 listener) {
        standin.ads.PlainAd.later(() -> {
            String refusal = b_2.refusal(slot.slotId);
            if (refusal != null) {
                listener.a(null, new com.jd.ad.sdk.c.a.a_2(b_2.NO_AD, refusal));
            } else {
                listener.a(new com.jd.ad.sdk.a.a.b_2(slot.seconds));
            }
        }, 0);
    }
}
