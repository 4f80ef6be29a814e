/*
 * Drives a speed test's countdown. Each timer tick moves to the UI thread and shows the remaining
 * seconds on the test button. When SpeedListener has set testing, the tick starts another download
 * test. At zero it restores the button, shows the best speed, cancels the timer and resets
 * maxSpeed.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final NetSpeedTestActivity activity;
    final Timer timer;

    CountdownTask(NetSpeedTestActivity netSpeedTestActivity, Timer timer) {
        activity = netSpeedTestActivity;
        this.timer = timer;
    }

    @Override
    public void run() {
        final Timer countdownTimer = timer;
        activity.runOnUiThread(() -> {
            Log.e("11111","=currentTime="+ activity.countdown);
            activity.testButton.setText("测速中(" + activity.countdown + ")秒");

            if (activity.testing) {
                activity.testing = false;
                activity.startDownloadTest();
            }
            if (activity.countdown == 0) {
                activity.testButton.setText("测试");
                activity.testButton.setClickable(true);
                activity.showMaxSpeed();

                countdownTimer.cancel();
                activity.maxSpeed = 0.0f;

            }
            // Decrements after the zero check, so the final tick leaves countdown at -1; e.g. at 1
            // the tick shows 1 and leaves 0, and the next tick finishes.
            activity.countdown--;
        });
    }
}
