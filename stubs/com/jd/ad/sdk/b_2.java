// Stand-in for the JD ad SDK (com.jd.ad.sdk, obfuscated names as the code calls them), which no
// registry serves: init keeps the app id. The ads ask it whether they can be served and answer
// through it, later on the main thread.
package com.jd.ad.sdk;

import android.app.Application;
import android.text.TextUtils;

public final class b_2 {
    public static final int NO_AD = 10001;
    private static String appId;

    private b_2() {
    }

    /** Initialises the SDK. */
    public static void a(Application application, c_2 config) {
        appId = config.appId;
    }

    /** Takes the provider of the device's OAID; the stand-in sends no request that would carry it. */
    public static void a(com.jd.ad.sdk.widget.a_2 oaIdProvider) {
    }

    /** Null when an ad can be served for the slot id, else why not. */
    public static String refusal(String slotId) {
        if (TextUtils.isEmpty(appId)) return "JD SDK not initialised with an app id";
        return TextUtils.isEmpty(slotId) ? "empty slot id" : null;
    }
}
