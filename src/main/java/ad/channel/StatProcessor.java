/*
 * Sends one statistics payload through StatPostTask, built in createTask, and logs the payload
 * only on an HTTP 200 result; errors are ignored. TrackManager.postJson creates one for each
 * non-empty report.
 */
package ad.channel;

import app.async.util.AdLog;

import app.async.http.HttpStringTask;
import app.async.http.HttpTask;

import java.net.HttpURLConnection;

public class StatProcessor extends HttpStringTask {

    private String payload;

    public StatProcessor(String payload) {
        this.payload = payload;
    }

    @Override
    protected HttpTask createTask() {
        return new StatPostTask(payload);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onResult(int code, String response) {
        if (code == HttpURLConnection.HTTP_OK) {
            AdLog.debug("StatProcessor :" + payload);
        }
    }
}
