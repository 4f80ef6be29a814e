/*
 * Runnable that sends any pending report and then stamps both stored dates with today's midnight;
 * that stamp stops scheduleDailyReport from running it again the same day.
 */
package com.zendalia.traffic.monitor.support.report;

import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

final class DailyReportTask implements Runnable {
    @Override
    public void run() {
        ReportUtils.reportPendingData();
        // Both keys are written even when reportPendingData returned early and sent nothing.
        SpHelper.getInstance().putLong("report_dally_data", TimeUtils.getTodayZeroTime());
        SpHelper.getInstance().putLong("last_report_date",TimeUtils.getTodayZeroTime());
    }
}
