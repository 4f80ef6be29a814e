package com.zendalia.traffic.monitor.utils.stats;

import com.zendalia.traffic.monitor.model.StatisticsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Local day starts and date texts. Today's midnight is also the day key of the database and the
 * preferences, so every caller reads it through getTodayZeroTime.
 */
public class TimeUtils {
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Local midnight starting the day daysAgo days before today.
     */
    private static long dayStart(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis();
    }

    public static long getTodayZeroTime() {
        return dayStart(0);
    }

    public static long getYesterdayStartTime() {
        return dayStart(1);
    }

    /**
     * Today as yyyy/MM/dd.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy/MM/dd").format(getTodayZeroTime());
    }

    /**
     * "2021/3/5" gives "2021/03/05".
     */
    public static String formatDate(String date) {
        String[] parts = date.split("/");
        return String.format(Locale.US, "%04d/%02d/%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * Local midnight of a yyyy/MM/dd date.
     */
    public static long parseDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy/MM/dd").parse(date).getTime();
    }

    /**
     * How many days ago the page's Saturday is (negative while it is still to come). Page 0 is this
     * week, Sunday to Saturday as the chart labels its days; each further page the week before.
     */
    private static int saturday(int page) {
        return page * 7 - (Calendar.SATURDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

    /**
     * The page's week, Sunday first.
     */
    public static void fillTimeRange(StatisticsBean bean, int page) {
        bean.eachDayStartTime = new ArrayList<>();
        bean.eachDateText = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        for (int i = 6; i >= 0; i--) {
            long start = dayStart(saturday(page) + i);
            bean.eachDayStartTime.add(start);
            bean.eachDateText.add(format.format(start));
        }
    }

    /**
     * The page's first and last day, as yyyy/MM/dd-yyyy/MM/dd.
     */
    public static String getDateRangeText(int page) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(dayStart(saturday(page) + 6)) + "-" + format.format(dayStart(saturday(page)));
    }
}
