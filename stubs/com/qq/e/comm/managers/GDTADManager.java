// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves in this version: keeps the app id
// the SDK is initialised with. The ads ask it whether they can be served and answer through it,
// later on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        this.appId = appId;
    }

    /** Null when an ad can be served for the position id, else why not. */
    public AdError refusal(String posId) {
        if (TextUtils.isEmpty(appId)) return new AdError(2003, "GDT SDK not initialised with an app id");
        return TextUtils.isEmpty(posId) ? new AdError(5004, "empty position id") : null;
    }
}
