package com.zendalia.traffic.monitor.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One countdown at a time on the main thread: the listener hears the seconds left at once and then
 * each second, down to 0.
 */
public class TimerManager {
    private static final TimerManager instance = new TimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public interface OnTickListener {
        void onTick(int secondsLeft);
    }

    public static TimerManager getInstance() {
        return instance;
    }

    public void startTimer(final int seconds, final OnTickListener listener) {
        stopTimer();
        tick = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                listener.onTick(left);
                if (left-- > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(tick);
    }

    public void stopTimer() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
