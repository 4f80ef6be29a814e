/*
 * Process-wide holder of tracking ids and entry point for reporting. Each id starts empty and
 * becomes a random UUID only when its refresh method is called, so getters return "" until then.
 * report hands a channel to a new ReportTask and postJson hands a JSON string to a new
 * StatProcessor; both execute at once and drop null or empty input.
 */
package ad.channel;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class TrackManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TrackManager instance;

    private String sessionId = "";
    private String impressionId = "";
    private String reportId = "";
    private String clickId = "";
    private String requestId = "";

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }

        }
        return instance;
    }

    /**
     * @param channelBean  渠道配置
     * @param impressionId 展示id
     * @param markId       标记id
     * @param showType     展示
     */
    public void report(AdConfig2.ChannelBean channelBean, String impressionId, String markId, String showType) {

        // A null channelBean sends nothing; the other arguments reach ReportTask unchecked.
        if (channelBean != null) {

            ReportTask reportTask = new ReportTask(channelBean, impressionId, markId, showType);
            reportTask.execute();
        }
    }

    public void refreshImpressionId() {

                    impressionId = UUID.randomUUID().toString();

    }

    public void refreshClickId() {

                    clickId = UUID.randomUUID().toString();

    }

    public void refreshReportId() {
                    reportId = UUID.randomUUID().toString();
    }

    public void refreshRequestId() {
        requestId = UUID.randomUUID().toString();
    }


    public String getSessionId() {
        return sessionId;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public String getClickId() {
        return clickId;
    }

    public String getReportId() {
        return reportId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * 展示、点击等数据统计
     * @param reportMsgs 上报内容
     */
    public void postJson(String reportMsgs){

        // TextUtils.isEmpty covers both null and "", so neither starts a request.
        if(TextUtils.isEmpty(reportMsgs)) return;

        Log.e("11111", "====postJson====" + reportMsgs);

        StatProcessor processor = new StatProcessor(reportMsgs);
        processor.execute();
    }

    public void refreshSessionId() {
        sessionId = UUID.randomUUID().toString();
    }
}
