/*
 * Ad SDK callbacks for the Usage tab's native ad. Only view load and close touch the fragment's
 * container; click, error and show are just logged under the UsageFragment tag.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.view.View;

import com.ralvedor.sdk.listener.HlNativeAdListener;
import com.zendalia.traffic.monitor.utils.Logger;

/**
 * The Usage tab's native ad: its view goes into the express container, which closing empties.
 */
class ExpressAdListener implements HlNativeAdListener {
    final UsageFragment fragment;

    ExpressAdListener(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onADClick() {
        Logger.log("UsageFragment", "onADClick");
    }

    @Override
    public void onADClose() {
        // The container is null-checked, so a callback arriving without it does nothing.
        if (fragment.mExpressContainer != null) {
            fragment.mExpressContainer.removeAllViews();
        }
    }

    @Override
    public void onADError(String msg, int errorCode) {
        Logger.log("UsageFragment", "onADError:" + msg + errorCode);
    }

    @Override
    public void onADLoadView(View view) {
        if (fragment.mExpressContainer != null) {
            // Emptied first, so only the latest ad view is shown.
            fragment.mExpressContainer.removeAllViews();
            fragment.mExpressContainer.addView(view);
        }
    }

    @Override
    public void onADShow() {
        Logger.log("UsageFragment", "onADShow");
    }
}
