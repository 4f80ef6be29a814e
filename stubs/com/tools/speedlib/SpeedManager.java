// Stand-in for SpeedLib (com.tools.speedlib), which no registry serves: measures the download speed
// of a URL. It reports the time to the first response as the delay, then the speed of each second
// of the download, up to the sample count, and finally the mean speed; all in bytes per second and
// on the looper of the thread that built it (the main one if that thread has none). A test stops at
// the time-out (none when 0), and a failed download ends with the speed measured so far.
package com.tools.speedlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedManager {
    private static final long SAMPLE_MILLIS = 1000;
    private final Builder builder;
    private final Handler handler;

    private SpeedManager(Builder builder) {
        this.builder = builder;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void startSpeed() {
        new Thread(this::measure).start();
    }

    private void measure() {
        long start = SystemClock.elapsedRealtime();
        long total = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout((int) builder.timeOut);
            connection.setReadTimeout((int) builder.timeOut);
            InputStream in = connection.getInputStream();
            long delay = SystemClock.elapsedRealtime() - start;
            if (builder.delayListener != null) handler.post(() -> builder.delayListener.result(delay));
            byte[] buffer = new byte[8192];
            long sampleStart = SystemClock.elapsedRealtime();
            long sampleBytes = 0;
            int samples = 0;
            int read;
            while (samples < builder.count && (builder.timeOut <= 0 || SystemClock.elapsedRealtime() - start < builder.timeOut)
                    && (read = in.read(buffer)) != -1) {
                total += read;
                sampleBytes += read;
                long now = SystemClock.elapsedRealtime();
                if (now - sampleStart >= SAMPLE_MILLIS) {
                    long speed = sampleBytes * 1000 / (now - sampleStart);
                    handler.post(() -> builder.callback.onSpeeding(speed, 0));
                    samples++;
                    sampleStart = now;
                    sampleBytes = 0;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
        long mean = total * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
        handler.post(() -> builder.callback.onFinished(mean, 0));
    }

    public static class Builder {
        private String url;
        private SpeedCallback callback;
        private NetDelayListener delayListener;
        private int count = 1;
        private long timeOut;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSpeedListener(SpeedCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setNetDelayListener(NetDelayListener listener) {
            delayListener = listener;
            return this;
        }

        /** How many one-second speeds to report. */
        public Builder setSpeedCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setSpeedTimeOut(long millis) {
            timeOut = millis;
            return this;
        }

        public SpeedManager builder() {
            return new SpeedManager(this);
        }
    }
}
