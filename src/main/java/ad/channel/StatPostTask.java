/*
 * Sends a JSON text as the body of an HTTP POST, encoded as UTF-8 and labelled application/json.
 * The base HttpTask calls these overrides. ReportTask subclasses it anonymously and replaces only
 * getUrl, so statistics and event reports share the same header and body handling.
 */
package ad.channel;

import com.ralvedor.core.common.utils.HttpUrlSettings;
import com.ralvedor.core.common.utils.MyUtils;

import app.async.HttpMethod;
import app.async.RequestType;
import app.async.http.HttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * POSTs a JSON text to the ad exchange: the slot statistics to HttpUrlSettings.getStatisUrl().
 */
public class StatPostTask extends HttpTask {
    private String json;

    public StatPostTask(String json) {
        super(MyUtils.getContext(), false);
        this.json = json;
    }

    @Override
    public RequestType getUpdateMode() {
        return RequestType.addnew;
    }

    @Override
    protected void prepareRequest(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/json");
    }

    @Override
    protected void writeBody(OutputStream stream) {
        // A failed write is printed and not rethrown to the caller.
        try {
            stream.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getUrl() {
        return HttpUrlSettings.getStatisUrl();
    }

    @Override
    public String getName() {
        return "StatPostTask";
    }
}
