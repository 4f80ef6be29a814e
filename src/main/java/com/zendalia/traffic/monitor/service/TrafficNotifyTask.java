/*
 * Builds the daily traffic notification. TrafficCalculator measures usage over yesterday's 24
 * hours, and the service's TrafficDetailsDao supplies the stored record keyed by yesterday's start
 * time; the two totals are then compared. A notification is shown unless both are zero, with a
 * state code telling which side is zero. Today's zero time is then stored under "push_time"
 * whether or not anything was shown. Any exception is printed and skips the remaining steps,
 * including that write.
 */
package com.zendalia.traffic.monitor.service;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.NotificationHelper;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.util.List;

class TrafficNotifyTask implements Runnable {

    final TraceServiceImpl traceService;

    TrafficNotifyTask(TraceServiceImpl traceService) {
        this.traceService = traceService;
    }

    @Override
    public void run() {
        try {
            long yesterdayStartTime;

            // The "0 MB" defaults stay in place for the stored side when no record exists;
            // yesterdayContent is always overwritten by formatBytes.
            String[] yesterdayContent = {"0", "MB"};
            String[] beforYesterdayContent = {"0", "MB"};
            TrafficCalculator trafficCalculator = new TrafficCalculator();
            yesterdayStartTime = TimeUtils.getYesterdayStartTime();
            // Window from yesterday's start to 86,400,000 ms (24 hours) later.
            long yesterdayTraffic = trafficCalculator.getTrafficBetween(AppContextHolder.getContext(), yesterdayStartTime, yesterdayStartTime + (1000 * 60 * 60 * 24));
            yesterdayContent = MonitorUtils.formatBytes(yesterdayTraffic);
            // The DAO is created lazily on the shared service, so later runs reuse it.
            if (traceService.trafficDao == null) {
                traceService.trafficDao = new TrafficDetailsDao();
            }
            List<SaverTrafficDetails> trafficDetailsList = traceService.trafficDao.findById(yesterdayStartTime);

            long beforYesterdayTraffic = 0;
            if (trafficDetailsList != null && trafficDetailsList.size() > 0) {
                beforYesterdayTraffic = trafficDetailsList.get(0).getTrafficNum();
                beforYesterdayContent = MonitorUtils.formatBytes(beforYesterdayTraffic);
            }
            // 2 means yesterday's measured total is zero, 1 means the stored record is zero or
            // absent, 3 means both are nonzero. Example: 5 MB measured and no record gives 1.
            int yesterdayState = 3;
            if (yesterdayTraffic != 0 || beforYesterdayTraffic != 0) {
                if (yesterdayTraffic == 0) {
                    yesterdayState = 2;
                } else if (beforYesterdayTraffic == 0) {
                    yesterdayState = 1;
                } else {
                    yesterdayState = 3;
                }
                NotificationHelper.getInstance().showYesterdayNotification(yesterdayContent[0] + yesterdayContent[1], beforYesterdayContent[0] + beforYesterdayContent[1], yesterdayState);
            }
            // Recorded even when both totals were zero and no notification went out.
            SpHelper.getInstance().putLong("push_time", TimeUtils.getTodayZeroTime());
            Logger.log("fza", "保活service:通知发送完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
