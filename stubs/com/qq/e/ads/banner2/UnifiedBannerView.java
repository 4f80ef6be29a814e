// Stand-in for the GDT ad SDK's banner: holds the plain ad once loaded and loads again every refresh
// interval; a click on it is a click, a long click closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private final Runnable load = this::answerLoad;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        standin.ads.PlainAd.later(load, 0);
    }

    private void answerLoad() {
        AdError refusal = GDTADManager.getInstance().refusal(posId);
        if (refusal != null) {
            listener.onNoAD(refusal);
            return;
        }
        removeAllViews();
        View ad = standin.ads.PlainAd.view(getContext(), 0xFF2196F3);
        ad.setOnClickListener(v -> listener.onADClicked());
        // A long click closes the banner in this stub, standing in for the real banner's close
        // button.
        ad.setOnLongClickListener(v -> {
            destroy();
            listener.onADClosed();
            return true;
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onADReceive();
        listener.onADExposure();
        if (refreshSeconds > 0) standin.ads.PlainAd.later(load, refreshSeconds * 1000L);
    }

    public void destroy() {
        standin.ads.PlainAd.cancel(load);
        removeAllViews();
    }
}
