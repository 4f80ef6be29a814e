/*
 * Result holder for a seven-day traffic report: chart axis labels, weekly used and saved totals,
 * per-day used and saved lists alongside ascending day start times and date texts, an error-page
 * flag and the float values handed to the chart.
 */
package com.zendalia.traffic.monitor.model;

import java.util.List;

public class StatisticsBean {
    public List<String> charLeftData;                                 //左边是日期
    public List<String> charRightData;                               //右边是流量值
    public long weekUsageTraffic;                                    //本周已用流量
    public long weekSaverTraffic = 0;                                //本周节省流量
    public List<Long> usageTraffic;                                   //已用流量，7天
    public List<Long> saverTraffic;                                   //节省流量，7天
    public List<Long> eachDayStartTime;                               //由小到大，七天、每天起始时间
    public List<String> eachDateText;                                //七天、每天的日期
    public boolean showErrorPage;                                   //是否显示出错界面
    public Float[] statisticsData;                                   //画图用的数据
}
