package com.briririx.ssp.base.utils;

import sdk.core.ad.lib.base.click.listener.AdShowListener;

final class WebViewCallback implements AdShowListener {
    private RewardWebViewClient client;

    WebViewCallback( RewardWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onComplete() {
    }
}
