/*
 * Reads a video URL to its end, discarding the bytes, and blocks while doing so, so it belongs off
 * the main thread. On an IOException it reports onCacheFailed to the manager's current listener
 * when one is set, then logs the error.
 */
package com.briririx.ssp.base.utils;

import com.briririx.ssp.sdk.listener.RewardVideoListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class VideoPreloadTask implements Runnable {
    private String url;

    VideoPreloadTask(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        // try-with-resources closes the stream both after a full read and when reading fails.
        try (InputStream stream = new URL(this.url).openStream()) {
            byte[] buffer = new byte[1024];

            LogUtils.e("RewardVideo cache1:");
            // Read the whole stream so that the proxy caches it
            while (stream.read(buffer) != -1) {
            }
            LogUtils.e("RewardVideo cache2:");

        } catch (IOException e) {
            RewardVideoListener  adRewardVideoListener = HjRewardVideoManager.getInstance().getListener();
            if(adRewardVideoListener != null){
                adRewardVideoListener.onCacheFailed();
            }
            LogUtils.e("RewardVideo cacheFailed:" + e.getMessage());
            e.printStackTrace();
        }

    }
}
