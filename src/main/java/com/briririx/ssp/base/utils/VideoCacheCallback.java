package com.briririx.ssp.base.utils;

import sdk.core.ad.lib.base.click.listener.AdShowListener;

final class VideoCacheCallback implements AdShowListener {
    private CacheProgressListener owner;

    VideoCacheCallback(CacheProgressListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onComplete() {
    }
}
