/*
 * Receives progress from the speed test library and feeds NetSpeedTestActivity. Interim download
 * speeds update the display while the countdown runs. Each finished run records the best speed and
 * sets testing, so CountdownTask's next tick starts another run.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.os.Looper;
import android.text.TextUtils;

import com.tools.speedlib.listener.SpeedCallback;
import com.tools.speedlib.utils.SpeedFormatter;

class SpeedListener implements SpeedCallback {
    final NetSpeedTestActivity activity;

    SpeedListener(NetSpeedTestActivity netSpeedTestActivity) {
        activity = netSpeedTestActivity;
    }

    @Override
    public void onSpeeding(long downSpeed, long upSpeed) {
        String[] formatted = SpeedFormatter.formatSpeed(downSpeed);
        final String speed = formatted[0];
        final String unit = formatted[1];
        // Skips updates once countdown reaches 0, so late readings don't overwrite the final
        // display.
        if (!TextUtils.isEmpty(speed) && activity.countdown > 0) {
            activity.runOnUiThread(() -> {
                activity.updateSpeed(speed, unit);
            });
        }
    }

    @Override
    public void onFinished(long downSpeed, long upSpeed) {
        String[] formatted = SpeedFormatter.formatSpeed(downSpeed);
        final String speed = formatted[0];
        final String unit = formatted[1];
        if (!TextUtils.isEmpty(speed)) {
            float parseFloat = Float.parseFloat(speed);
            // Scales megabyte readings so they compare with smaller units in maxSpeed: "1.5" in
            // MB/S becomes 1536.0.
            if (unit.equals("MB/S")) {
                parseFloat *= 1024.0f;
            }

            if (activity.maxSpeed < parseFloat) {
                activity.maxSpeed = parseFloat;
            }
        }
        activity.testing = true;
        if (activity.countdown > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.updateSpeed(speed, unit);
                }
            });
        }
        // Ends the Looper of the calling thread, so this callback must arrive on a thread that has
        // one, and that thread's message loop stops here.
        Looper.myLooper().quit();
    }
}
