/*
 * Completion callback that CacheProgressListener passes to TrackerCache.sendUrlsWithCallback. Its
 * onComplete is empty, so finished sends trigger nothing.
 */
package com.briririx.ssp.base.utils;

import app.ad.listener.AdShowListener;

final class VideoCacheCallback implements AdShowListener {
    private CacheProgressListener owner;

    VideoCacheCallback(CacheProgressListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onComplete() {
    }
}
