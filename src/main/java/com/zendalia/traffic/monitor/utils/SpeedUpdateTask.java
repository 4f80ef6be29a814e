package com.zendalia.traffic.monitor.utils;

import android.os.Message;

class SpeedUpdateTask implements Runnable {

	SpeedUpdateTask(TrafficMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		try {// Calculate the speed using the change in bytes from the
					// starting bytes
			long nowBytes = monitor.readTotalRxBytes();
			long nowTime = System.currentTimeMillis();

			// Scaling by 1000 gives bytes per second for the "/s" label: 51,200 bytes over 500 ms
			// gives 102,400, shown as "100 KB/s". Two runs in the same millisecond divide by zero;
			// the exception is caught and no message is sent for that tick.
			long bytesPerMS = (nowBytes - monitor.startRxBytes) * 1000 / (nowTime - monitor.startTime);
			 
			
			// The baseline moves only after the rate is computed, so each tick measures just the
			// bytes since the previous one. After a caught failure the baseline stays put and the
			// next tick spans both intervals.
			monitor.startTime = nowTime;
			monitor.startRxBytes = nowBytes;

			// Send a message to the handler
			Message lMsg = monitor.handler.obtainMessage();

			lMsg.what = 101;
			String[] strings = MonitorUtils.formatBytes(bytesPerMS);
			lMsg.obj = strings[0] + " " + strings[1] + "/s";
			
			monitor.handler.sendMessage(lMsg); 
		} catch (Exception lE) {
			lE.printStackTrace();
		}
	}

	private final TrafficMonitor monitor;
	
}
