// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves in this version: keeps the app id
// the SDK is initialised with. The ads ask it whether they can be served and answer through it,
// later on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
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

    public static void later(Runnable answer, long delayMillis) {
        MAIN.postDelayed(answer, delayMillis);
    }

    public static void cancel(Runnable answer) {
        MAIN.removeCallbacks(answer);
    }

    /** A plain coloured view with the word "Ad". */
    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        return view;
    }
}
