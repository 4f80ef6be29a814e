/*
 * Checks TimeUtils' keys against java.time in the system zone. The day keys are today's and
 * yesterday's local midnights. A week page is seven Sunday-to-Saturday midnights with MM/dd labels
 * and a yyyy/MM/dd range text. Page 1 is last week and page 0 is the week that holds today.
 */
package com.zendalia.traffic.monitor.utils.stats;

import static org.junit.Assert.assertEquals;

import com.zendalia.traffic.monitor.model.StatisticsBean;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

public class TimeUtilsTest {

    private static long midnight(LocalDate day) {
        // Start of the day in the default zone, in epoch ms. atStartOfDay also copes with a day
        // whose midnight a clock change skips.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void theDayKeyIsTodaysLocalMidnight() {
        assertEquals(midnight(LocalDate.now()), TimeUtils.getTodayZeroTime());
        assertEquals(midnight(LocalDate.now().minusDays(1)), TimeUtils.getYesterdayStartTime());
    }

    @Test
    public void aPageIsAWeekFromSundayToSaturday() {
        // previousOrSame keeps today if it is a Sunday. minusWeeks(1) then gives the Sunday of
        // last week, where page 1 starts.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusWeeks(1);
        List<Long> starts = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (LocalDate day = sunday; day.isBefore(sunday.plusDays(7)); day = day.plusDays(1)) {
            starts.add(midnight(day));
            texts.add(day.format(DateTimeFormatter.ofPattern("MM/dd")));
        }
        StatisticsBean bean = new StatisticsBean();
        TimeUtils.fillTimeRange(bean, 1);
        assertEquals(starts, bean.eachDayStartTime);
        assertEquals(texts, bean.eachDateText);
        DateTimeFormatter full = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        assertEquals(sunday.format(full) + "-" + sunday.plusDays(6).format(full), TimeUtils.getDateRangeText(1));
        // this week holds today
        TimeUtils.fillTimeRange(bean, 0);
        // getDayOfWeek runs from 1 (Monday) to 7 (Sunday), and % 7 turns Sunday into 0. That gives
        // today's slot in a Sunday-first week, e.g. Wednesday is index 3.
        assertEquals(midnight(LocalDate.now()), (long) bean.eachDayStartTime.get(LocalDate.now().getDayOfWeek().getValue() % 7));
    }
}
