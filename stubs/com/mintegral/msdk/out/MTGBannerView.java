// Stand-in for the Mintegral ad SDK's banner: holds the plain ad once loaded and loads again every
// refresh interval; a click on it is a click, a long click closes it when closing is allowed.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mintegral.msdk.MIntegralSDK;

public class MTGBannerView extends FrameLayout {
    private String unitId;
    private int refreshSeconds;
    private boolean closable;
    private BannerAdListener listener;
    private final Runnable load = this::answerLoad;

    public MTGBannerView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the size and placement id; the plain ad fills the view whatever size is
     * asked for.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setRefreshTime(int seconds) {
        refreshSeconds = seconds;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        closable = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        standin.ads.PlainAd.later(load, 0);
    }

    private void answerLoad() {
        String refusal = MIntegralSDK.refusal(unitId);
        if (refusal != null) {
            listener.onLoadFailed(refusal);
            return;
        }
        removeAllViews();
        View ad = standin.ads.PlainAd.view(getContext(), 0xFF4CAF50);
        ad.setOnClickListener(v -> listener.onClick());
        // This stub closes on a long click when closing is allowed, in place of the real banner's
        // close button.
        ad.setOnLongClickListener(v -> {
            if (!closable) return false;
            release();
            listener.onCloseBanner();
            return true;
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onLoadSuccessed();
        listener.onLogImpression();
        if (refreshSeconds > 0) standin.ads.PlainAd.later(load, refreshSeconds * 1000L);
    }

    public void release() {
        standin.ads.PlainAd.cancel(load);
        removeAllViews();
    }
}
