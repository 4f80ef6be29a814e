/*
 * Samples received bytes on a timer: startMonitoring records a starting byte count and time, then
 * a java.util.Timer runs a SpeedTimerTask after one second and every four seconds after that.
 * notifyUpdate hands a SpeedUpdateTask to the shared TaskExecutor, and stopMonitoring cancels the
 * task and timer.
 */
package com.zendalia.traffic.monitor.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

	private Context context;

	Handler handler;

	long startRxBytes = 0;
	long startTime = 0;

	/**
	 * Created once per monitor and reused by each startMonitoring.
	 */
	TimerTask timerTask = new SpeedTimerTask(TrafficMonitor.this);

	Timer timer;

	public TrafficMonitor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	// Device-wide received bytes, or 0 when per-uid traffic stats are unsupported
	final long readTotalRxBytes() {
		long startRxBytes = 0;
		try {
			startRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED 
					? 0
					: (TrafficStats.getTotalRxBytes());
		} catch (Exception e) {
			e.printStackTrace();
			startRxBytes = 0;
		}

		return startRxBytes;
	}

	final void notifyUpdate() {
		TaskExecutor.getInstance().execute(new SpeedUpdateTask(TrafficMonitor.this));
	}

	public void startMonitoring() {
		// Read before the timer starts, together with the wall-clock start time.
		startRxBytes = readTotalRxBytes();
		startTime = System.currentTimeMillis();

		timer = new Timer();
		timer.schedule(timerTask, 1000, 4000);
	}

	public void stopMonitoring() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			// Nulled so a second stop skips the timer.
			timer = null;
		}

	}

}
