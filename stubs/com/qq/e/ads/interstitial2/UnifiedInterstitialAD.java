// Stand-in for the GDT ad SDK's interstitial: shows the plain ad in a dialog; a click on it is a
// click, and the dialog closing (by the user or by close()) closes the ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        standin.ads.PlainAd.later(() -> {
            AdError refusal = GDTADManager.getInstance().refusal(posId);
            loaded = refusal == null;
            if (loaded) {
                listener.onADReceive();
                listener.onVideoCached();
            } else {
                listener.onNoAD(refusal);
            }
        }, 0);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        View ad = standin.ads.PlainAd.view(activity, 0xFF2196F3);
        ad.setOnClickListener(v -> listener.onADClicked());
        dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        dialog = null;
    }
}
