/*
 * Builds the server endpoint addresses: baseUrl picks a host by the current environment, and each
 * static field appends an API path ending in "?" so query parameters can follow. The fields are
 * computed once when the class initializes, so they keep the host chosen then even if baseUrl
 * later returns another.
 */
package com.zendalia.traffic.monitor.utils;

/**
 * 各环境下的接口地址
 */

public class ApiUrls {
    /**
     * Reads the environment on each call rather than caching it.
     */
    public static String baseUrl() {
        switch (Constants.getEnvironment()) {
            case LIANTIAO:
                return "http://dev.api.example/";
            case DEBUG:
                return "http://test.api.example/";
            case SHAHE:
                return "http://sandbox.api.example/";
            case ONLINE:
            // ONLINE and any other constant share the production HTTPS host; a null environment
            // would throw NullPointerException at the switch.
            default:
                return "https://api.example/";
        }
    }

    //初始化接口
    public static String initUrl = baseUrl() + "api/apk/init?";
    //App激活接口
    public static String activateUrl = baseUrl() + "api/account/activate?";
    //查询个人信息接口
    public static String accountInfoUrl = baseUrl() + "api/account/info?";
    //签到奖励接口
    public static String checkinRewardUrl = baseUrl() + "api/account/checkinReward?";
    //视频接口
    public static String videoUrl = baseUrl() + "api/account/video?";
    //提现明细接口
    public static String withdrawalDetailUrl = baseUrl() + "api/withdrawal/detail?";
    //提现申请接口
    public static String withdrawalApplyUrl = baseUrl() + "api/withdrawal/apply?";
    //提现确认接口
    public static String withdrawalConfirmUrl = baseUrl() + "api/withdrawal/confirm?";
    //即时上报接口
    public static String immediateReportUrl = baseUrl() + "api/apk/immediateReport?";
    //定时上报接口
    public static String timingReportUrl = baseUrl() + "api/apk/timingReport?";
    //视频奖励接口
    public static String videoRewardUrl = baseUrl() + "api/account/videoReward?";

}
