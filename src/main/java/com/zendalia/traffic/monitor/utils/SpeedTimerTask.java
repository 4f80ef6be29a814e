/*
 * On each timer tick, calls notifyUpdate on the TrafficMonitor given at construction.
 */
package com.zendalia.traffic.monitor.utils;

import java.util.TimerTask;

class SpeedTimerTask extends TimerTask {

	SpeedTimerTask(TrafficMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		monitor.notifyUpdate();
	}

	private final TrafficMonitor monitor;

}
