package com.zendalia.traffic.monitor.utils;

/**
 * The app's code and ad slot ids on its ad platform, its Umeng event ids and the API environment
 * ApiUrls reads.
 */
public class Constants {
    public enum Environment {LIANTIAO, DEBUG, SHAHE, ONLINE}

    public static final String appCode = "traffic_monitor";
    // Ad slots: banner, interstitial, splash, native and reward video.
    public static final String codeFirst = "tm_banner";
    public static final String codeSecond = "tm_insert";
    public static final String codeThird = "tm_splash";
    public static final String codeFourth = "tm_native";
    public static final String codeFifth = "tm_reward_video";

    public static final String usageModule = "usage_module";
    public static final String toolsModule = "tools_module";
    public static final String statisticsModule = "statistics_module";
    public static final String planModule = "plan_module";
    public static final String speedTestModule = "speed_test_module";
    public static final String speedupModule = "speedup_module";

    public static Environment getEnvironment() {
        return Environment.ONLINE;
    }
}
