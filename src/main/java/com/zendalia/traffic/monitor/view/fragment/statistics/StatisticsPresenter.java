/*
 * Prepares the week chart's data and the week-picker popup for the statistics page.
 * loadDataForPage checks the traffic permission, then hands a LoadStatisticsTask to TaskExecutor
 * so loading runs off the caller's thread. loadTotalTraffic fills per-day usage from
 * TrafficCalculator, and loadDailyTraffic fills per-day saved traffic from TrafficDetailsDao.
 * loadAppTraffic reads both seven-day lists, so both must be filled first; it turns them into
 * fourteen bar heights and two sets of axis labels. createSelectDatePopup shares selectData with
 * its page listeners.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.halo.data.R;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.model.SelectDataBean;
import com.zendalia.traffic.monitor.model.StatisticsBean;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 流量统计页面 presenter 层。
 */
public class StatisticsPresenter extends BasePresenter<StatisticsView> {

    /**
     * Without permission nothing is queued, so the view gets no result from this call.
     */
    public void loadDataForPage(int page) {
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }

        TaskExecutor.getInstance().execute(new LoadStatisticsTask(this, page));
    }

    StatisticsBean loadAppTraffic(StatisticsBean statisticsData) {
        try {
            // Fourteen bars, two per day: even index i*2 is day i's saved bar and odd index i*2+1
            // its usage bar, each from 0 to 100.
            statisticsData.statisticsData = new Float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

            // Raw byte counts in the same interleaved order as the bars.
            Long[] max = new Long[14];
            long saverMax = 0; // 最大节省流量
            // Needs seven entries in each list; fewer throws, and the catch below turns that into
            // the error page.
            for (int i = 0; i < 7; i++) {
                long saverTraffic = statisticsData.saverTraffic.get(i);
                if (saverMax <= saverTraffic) {
                    saverMax = saverTraffic;
                }
                max[i * 2] = saverTraffic;
            }

            long usageMax = 0; // 最大使用流量
            for (int i = 0; i < 7; i++) {
                long usageTraffic = statisticsData.usageTraffic.get(i);
                if (usageMax <= usageTraffic) {
                    usageMax = usageTraffic;
                }
                max[i * 2 + 1] = usageTraffic;
            }
            if (usageMax > 0) { // 使用流量最大大于0  按照比例。
                for (int i = 0; i < 7; i++) {
                    // Usage bars are a percent of the busiest day, e.g. a 50 MB day against a 200
                    // MB maximum gives 25.
                    statisticsData.statisticsData[i * 2 + 1] = max[i * 2 + 1] * (1 * 100) * 1f / usageMax;
                }
            }
            if (saverMax > 0 && usageMax > 0) { // 使用流量最大大于0  按照比例。
                for (int i = 0; i < 7; i++) {
                    // Saved bars use 12% of peak usage as full height. With a 200 MB peak the
                    // scale is 24 MB, so 12 MB gives 50 and 30 MB gives 125, capped to 100. With
                    // no usage, saved bars stay 0.
                    final float savedTraffic = max[i * 2] * (1 * 100) * 1f / (usageMax * 0.12f);
                    statisticsData.statisticsData[i * 2] = savedTraffic > 100 ? 100 : savedTraffic;
                }
            }
            // The error page is flagged only when both series are zero for every day.
            if (saverMax <= 0 && usageMax <= 0) {
                statisticsData.showErrorPage = true;
            }
            statisticsData.charLeftData = new ArrayList<>();
            // The left axis tops out at the same 12%-of-peak scale as the saved bars, converted to
            // MB.
            float left = usageMax * 0.12f;
            left = left / 1024 / 1024;
            if (left > 3) {
                // Above 3 MB the labels are rounded integers, e.g. 10.4 gives 10, then 10/3 rounds
                // to 3 and 20/3 rounds to 7, giving 0, 3, 7, 10.
                int tempValue = new BigDecimal(left).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                statisticsData.charLeftData.add(0, "0");
                statisticsData.charLeftData.add(1, new BigDecimal(tempValue / 3.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "");
                statisticsData.charLeftData.add(2, new BigDecimal(tempValue * 2 / 3.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "");
                statisticsData.charLeftData.add(tempValue + "");
            } else {
                // Small scales keep two decimals with HALF_UP rounding, e.g. 1.5 MB gives 0, 0.50,
                // 1.00, 1.50.
                DecimalFormat format = new DecimalFormat("#,##0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                BigDecimal bigDecimal = new BigDecimal(left);
                String resultValue = format.format(bigDecimal);// 普通 最右侧数值
                String one = format.format(new BigDecimal(left / 3));
                String two = format.format(new BigDecimal(left * 2 / 3));
                statisticsData.charLeftData.add("0");
                statisticsData.charLeftData.add(one);
                statisticsData.charLeftData.add(two);
                statisticsData.charLeftData.add(resultValue);
            }

            statisticsData.charRightData = new ArrayList<>();

            // The right axis follows the same scheme, using peak daily usage in MB.
            float usageMaxMb = (float) usageMax / 1024 / 1024;
            if (usageMaxMb > 3) {
                int tempValue = new BigDecimal(usageMaxMb).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                statisticsData.charRightData.add(0, "0");
                statisticsData.charRightData.add(1, new BigDecimal(tempValue / 3.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "");
                statisticsData.charRightData.add(2, new BigDecimal(tempValue * 2 / 3.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "");
                statisticsData.charRightData.add(tempValue + "");
            } else {
                DecimalFormat format = new DecimalFormat("#,##0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                BigDecimal bigDecimal = new BigDecimal(usageMaxMb);
                String resultValue = format.format(bigDecimal);// 普通 最右侧数值
                String one = format.format(new BigDecimal(usageMaxMb / 3));
                String two = format.format(new BigDecimal(usageMaxMb * 2 / 3));
                statisticsData.charRightData.add("0");
                statisticsData.charRightData.add(one);
                statisticsData.charRightData.add(two);
                statisticsData.charRightData.add(resultValue);
            }

        } catch (Exception e) {
            // Any failure marks the error page and returns the bean with whatever was filled
            // before the exception.
            statisticsData.showErrorPage = true;
            e.printStackTrace();
        }

        return statisticsData;
    }

    /**
     * Each day covers [start, start + DAY_MILLIS) and needs 7 start times. weekUsageTraffic is added
     * to, not reset.
     */
    final StatisticsBean loadTotalTraffic(StatisticsBean statisticsData) {
        // The per-day list is rebuilt on every call, so only the weekly total carries over from
        // earlier calls.
        statisticsData.usageTraffic = new ArrayList<>();
        TrafficCalculator calculator = new TrafficCalculator();
        for (int i = 0; i < 7; i++) {
            final long usage = calculator.getTrafficBetween(AppContextHolder.getContext(),
                    statisticsData.eachDayStartTime.get(i),
                    statisticsData.eachDayStartTime.get(i) + TimeUtils.DAY_MILLIS);
            statisticsData.usageTraffic.add(usage);
            statisticsData.weekUsageTraffic += usage;
        }

        return statisticsData;
    }

    StatisticsBean loadDailyTraffic(StatisticsBean statisticsData) {
        TrafficDetailsDao trafficDetailsDao = new TrafficDetailsDao();
        // Queried with the same seven day starts used for usage.
        List<Long> trafficNums = trafficDetailsDao.findTrafficNums(statisticsData.eachDayStartTime);
        statisticsData.saverTraffic = trafficNums;

        // Fewer than seven results are replaced by seven zeros so loadAppTraffic can index days 0
        // to 6; a longer list is kept as is.
        if (trafficNums.size() < 7) {
            statisticsData.saverTraffic = new ArrayList<>();
            for (int i = 0; i < 7; i++) { // 默认值
                statisticsData.saverTraffic.add(0l);
            }
        }
        // 周总量按查询结果累加
        for (Long item : trafficNums) {
            statisticsData.weekSaverTraffic += item;
        }

        return statisticsData;
    }

    public PopupWindow createSelectDatePopup(SelectDataBean selectData, final StatisticsFragment.DateChangeListener dateChangeListener) {
        // datePopup
        EventTracker.trackEvent("select_data");
        final View popupViewDate = View.inflate(AppContextHolder.getContext(), R.layout.select_date, null);
        final ImageView tvPre = (ImageView) popupViewDate.findViewById(R.id.tv_left);
        final TextView tvDate = (TextView) popupViewDate.findViewById(R.id.middle_text);
        final ImageView tvNext = (ImageView) popupViewDate.findViewById(R.id.tv_right);
        // On page 0 the date text is not set, so the layout's own text stays; on page 11 the left
        // icon is the "dismiss" one.
        if (selectData.currentPage == 0) { // 最新一周
            tvPre.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.left_show_icon));
            tvNext.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.right_dismiss_icon));
        } else if (selectData.currentPage == 11) { // 最旧一周
            tvPre.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.left_dismiss_icon));
            tvNext.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.right_show_icon));
            tvDate.setText(selectData.data);
        } else {
            tvPre.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.left_show_icon));
            tvNext.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.right_show_icon));
            tvDate.setText(selectData.data);
        }
        // Full width and focusable; touches outside do not dismiss it.
        PopupWindow newPopupWindowDate = new PopupWindow(popupViewDate);
        newPopupWindowDate.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        newPopupWindowDate.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newPopupWindowDate.setAnimationStyle(R.style.AnimBottom);
        newPopupWindowDate.setFocusable(true);
        newPopupWindowDate.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = ActivityHolder.getCurrentActivity().getWindow().getAttributes();
        // The current activity is dimmed to half alpha as soon as the popup is built, before it is
        // shown; DismissAlphaListener is attached to run on dismiss.
        lp.alpha = 0.5f;
        ActivityHolder.getCurrentActivity().getWindow().setAttributes(lp);
        newPopupWindowDate.setOnDismissListener(new DismissAlphaListener(this));
        // Left goes to older weeks (higher pages), right back towards the current one.
        tvPre.setOnClickListener(new NextPageListener(this, selectData, tvPre, tvNext, tvDate, dateChangeListener));

        // Both page listeners get the same selectData, arrow icons, date text and change listener.
        tvNext.setOnClickListener(new PreviousPageListener(this, selectData, tvPre, tvNext, tvDate, dateChangeListener));

        return newPopupWindowDate;
    }

}
