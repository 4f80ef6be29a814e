/*
 * Completion callback holding a RewardWebViewClient. Its onComplete is empty, so completion
 * triggers nothing here.
 */
package com.briririx.ssp.base.utils;

import app.ad.listener.AdShowListener;

final class WebViewCallback implements AdShowListener {
    private RewardWebViewClient client;

    WebViewCallback( RewardWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onComplete() {
    }
}
