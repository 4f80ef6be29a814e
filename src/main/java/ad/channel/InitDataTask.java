/*
 * Describes the HTTP GET that fetches the channel configuration for one app id; HttpTask does the
 * execution, and this subclass only supplies the URL, method, JSON content-type header and an
 * empty body. InitProcessor.createTask builds it and handles the response in onResult.
 */
package ad.channel;

import com.ralvedor.core.common.utils.HttpUrlSettings;
import com.ralvedor.core.common.utils.MyUtils;

import app.async.HttpMethod;
import app.async.RequestType;
import app.async.http.HttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

public class InitDataTask extends HttpTask {
    private String appId;

    public InitDataTask(String appId) {
        super(MyUtils.getContext(), false);
        this.appId = appId;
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
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getUrl() {
        // The app id is appended with no separator, so getInitUrl() must already end with the
        // query delimiter.
        return HttpUrlSettings.getInitUrl() + "appid=" + appId;
    }

    @Override
    public String getName() {
        return "InitDataTask";
    }
}
