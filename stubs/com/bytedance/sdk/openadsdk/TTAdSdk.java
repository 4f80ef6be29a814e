// Stand-in for the TT/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves:
// the SDK entry point that takes the app id and hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static String appId;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        appId = config.appId;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
