/*
 * Builds and sends the daily usage report as one JSON object: per-day traffic totals, per-day
 * saved traffic, and a count of installed non-system apps that hold internet permission.
 * scheduleDailyReport runs DailyReportTask on TaskExecutor at most once per day. The task calls
 * reportPendingData, which picks the first-report or incremental form from the stored last report
 * date and passes the JSON to ActionFlagStore. reportSavedTraffic separately resends stored report
 * URLs after a successful typed HTTP response.
 */
package com.zendalia.traffic.monitor.support.report;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报 上传用户的流量、省流量和应用数量
 */
public class ReportUtils {

    /**
     * A first report covers the 15 days before today's midnight; otherwise it covers the days
     * since last_report_date, and only then is saved traffic included. Sections that come back
     * null are left out, and after an exception whatever was already added is still returned.
     */
    public static String buildReport(boolean firstReport) {
        JSONObject reportObject = new JSONObject();

        try {
            final long now = TimeUtils.getTodayZeroTime();
            JSONObject trafficSizes;
            JSONObject saveTrafficSizes = null;
            JSONObject appCount;
            long time;

            if (firstReport) {
                // E.g. with today's midnight M, the start is M minus 15 days, so buildTrafficSizes
                // yields 15 daily entries.
                time = now - 15 * TimeUtils.DAY_MILLIS;
            } else {
                time = SpHelper.getInstance().getLong("last_report_date", 0L);
                saveTrafficSizes = buildSaveTrafficSizes(now, time);
            }

            trafficSizes = buildTrafficSizes(now, time);
            appCount = buildAppCount();

            if (trafficSizes != null) {
                reportObject.put("trafficSize", trafficSizes);
            }

            if (saveTrafficSizes != null) {
                reportObject.put("saveTrafficSize", saveTrafficSizes);
            }
            if (appCount != null) {
                reportObject.put("appCount", appCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportObject.toString();
    }

    /**
     * Returns null when a report already went out today (last_report_date at or after today's
     * midnight), and an empty string once the report is passed to ActionFlagStore.reportUserInfo;
     * the stored date is updated by DailyReportTask, not here.
     */
    public static String reportPendingData() {
        long lastDate = SpHelper.getInstance().getLong("last_report_date", 0L);
        if (lastDate >= TimeUtils.getTodayZeroTime()) {
            return null;
        }
        String outcome;
        // Zero is the default when nothing is stored, so it marks that no report has been made
        // yet.
        if (lastDate == 0) {
            outcome = buildReport(true);
        } else {
            outcome = buildReport(false);
        }

        ActionFlagStore.reportUserInfo(outcome, true);
        return "";
    }

    public static void scheduleDailyReport() {
        // Compared for exact equality with today's midnight; any other stored value, such as an
        // earlier day, lets the task run.
        long storedDate = SpHelper.getInstance().getLong("report_dally_data");
        if (storedDate == TimeUtils.getTodayZeroTime()) {
            return;
        }
        // Reporting and date stamping happen off the calling thread, inside DailyReportTask.
        TaskExecutor.getInstance().execute(new DailyReportTask());
    }

    /**
     * Deletes every stored report, then re-sends each of their URLs through ActionFlagStore.downloadText. Does
     * nothing when no URLs are stored.
     */
    public static void reportSavedTraffic() {
        ReportUserInfoDao reportUserInfoDao = new ReportUserInfoDao();

        Set<String> allUrls = reportUserInfoDao.getAllUrls();
        if (allUrls != null && allUrls.size() > 0) {
            // Stored reports are removed before the URLs are resent, so each stored URL goes to
            // downloadText once per call.
            reportUserInfoDao.deleteAllReports();

            for (String url : allUrls) {
                ActionFlagStore.downloadText(url);
            }
        }
    }

    // 从上一次上报的日期开始到现在(最多15天),封装每天的流量
    public static JSONObject buildTrafficSizes(long nowFalsetime, long lastReportDate) {
        // Without traffic permissions no section is produced, and buildReport leaves trafficSize
        // out.
        if (!MonitorUtils.hasTrafficPermissions()) {
            return null;
        }

        // Whole days by integer division, capped at 15; e.g. a last date 3 days before now gives
        // 3, a partial day rounds down, and 0 days returns null.
        long days = (nowFalsetime - lastReportDate) / TimeUtils.DAY_MILLIS;
        if (days > 15) {
            days = 15;
        }
        if (days == 0) {
            return null;
        }

        TrafficCalculator trafficCalculator = new TrafficCalculator();
        try {
            JSONObject trafficSizes = new JSONObject();
            // Day i runs from now minus i days to now minus (i-1) days, e.g. i=1 is yesterday's
            // midnight to today's; the key is that start time in milliseconds, as text.
            for (int i = 1; i < days + 1; i++) {

                long startTime = nowFalsetime - TimeUtils.DAY_MILLIS * i;
                long endTime = nowFalsetime + (1 - i) * TimeUtils.DAY_MILLIS;

                long appTxTraffic = trafficCalculator.getTrafficBetween(AppContextHolder.getContext(),
                        startTime, endTime);
                trafficSizes.put(startTime + "", appTxTraffic);

            }
            return trafficSizes;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 封装一键省流量的流量
    public static JSONObject buildSaveTrafficSizes(long nowFalsetime, long lastReportDate) {
        if (!MonitorUtils.hasTrafficPermissions()) {
            return null;
        }

        // Same day count and 15-day cap as buildTrafficSizes.
        long days = (nowFalsetime - lastReportDate) / TimeUtils.DAY_MILLIS;
        if (days > 15) {
            days = 15;
        }

        if (days == 0) {
            return null;
        }

        TrafficDetailsDao trafficDetailsDao = new TrafficDetailsDao();
        try {
            JSONObject trafficSizes = new JSONObject();
            // Looks up the saver record keyed by each day's start time and uses only the first
            // match; days with no record or no positive saved traffic are skipped, so the result
            // can be empty but is not null.
            for (int i = 1; i < days + 1; i++) {

                List<SaverTrafficDetails> list = trafficDetailsDao.findById(nowFalsetime - TimeUtils.DAY_MILLIS * i);

                if (list != null && list.size() > 0) {
                    long saveTraffic = list.get(0).getTrafficNum();
                    if (saveTraffic > 0) {
                        trafficSizes.put((nowFalsetime - TimeUtils.DAY_MILLIS * i) + "", saveTraffic);
                    }
                }
            }
            return trafficSizes;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    // 统计当前所有有网络权限的安装非系统app的数量
    public static JSONObject buildAppCount() {
        try {

            JSONObject appCount = new JSONObject();
            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            int count = 0;
            for (PackageInfo pack : packages) {
                // Any result other than PERMISSION_DENIED counts as holding the permission.
                boolean hasTrafficPermission = packageManager.checkPermission(Manifest.permission.INTERNET,
                        pack.packageName) != PackageManager.PERMISSION_DENIED;
                if (!hasTrafficPermission) {
                    // 不包含网络权限的直接忽略
                    continue;
                }

                // FLAG_SYSTEM is set for apps on the system image, including updated system apps,
                // so those are excluded as well.
                boolean isSystemApp = (pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp) {
                    // 过滤系统应用
                    continue;
                }
                count++;
            }
            // A single entry keyed by today's midnight, so the count describes today only.
            appCount.put(TimeUtils.getTodayZeroTime() + "", count);
            return appCount;

        } catch (Exception e) {
            // Any failure, such as from the package queries, drops the appCount section by
            // returning null.
            e.printStackTrace();
            return null;
        }
    }
}
