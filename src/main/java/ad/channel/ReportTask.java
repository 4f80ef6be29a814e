package ad.channel;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.HttpUrlSettings;

import app.async.http.HttpStringTask;
import app.async.http.HttpTask;
import app.async.util.AdLog;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Reports one event of a third-party channel's ad (type "report"; event imp, click, ad_close,
 * video_start or video_complete) under a request id: a JSON POST to
 * HttpUrlSettings.getReportStartUrl(). A failed report is not retried.
 */
public class ReportTask extends HttpStringTask {
    private String body;

    public ReportTask(AdConfig2.ChannelBean channelBean, String type, String event, String reqId) {
        try {
            body = new JSONObject().put("appId", Config.mAppId).put("slotId", channelBean.slotId)
                    .put("adAppId", channelBean.appId).put("adSlotId", channelBean.adSlotId)
                    .put("channel", channelBean.channel).put("type", type).put("event", event)
                    .put("reqId", reqId).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpTask createTask() {
        if (body == null) return null;
        return new StatPostTask(body) {
            @Override
            public String getUrl() {
                return HttpUrlSettings.getReportStartUrl();
            }
        };
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onResult(int code, String response) {
        if (code == HttpURLConnection.HTTP_OK) {
            AdLog.debug("ReportTask :" + body);
        }
    }
}
