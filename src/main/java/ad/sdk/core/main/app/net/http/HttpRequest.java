/*
 * Subclasses supply the URL, the method code, the body, the content type and any extra connection
 * setup. run() puts these together in a fixed order on whichever thread runs it. It then passes
 * the outcome to the task that BaseHttpTask.start() set.
 */
package ad.sdk.core.main.app.net.http;

import com.briririx.ssp.base.net.http.model.ResUtils;

import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import app.async.HttpMethod;
import app.async.http.HttpConnection;
import app.async.http.HttpResponse;
import app.async.util.IoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One request of a BaseHttpTask. run() sends it over HttpConnection and hands the response, or the
 * failure, to the task on the running thread: status 400 and above goes to onFailure with the
 * status as code, an I/O failure to onNetworkError, any other exception to onFailure with -2.
 */
public abstract class HttpRequest implements Runnable {

    /**
     * Each constant holds the value for the Content-Type header; NONE sends no such header.
     */
    public enum ContentType {
        JSON("application/json;charset=UTF-8"),
        DEFAULT("application/x-www-form-urlencoded"),
        BINARY("application/octet-stream"),
        NONE(null);

        final String mime;

        ContentType(String mime) {
            this.mime = mime;
        }
    }

    protected ResUtils data;
    private ContentType contentType;
    /**
     * BaseHttpTask.start() sets this before the request is queued, and every outcome of run() is
     * reported through it.
     */
    BaseHttpTask task;

    protected HttpRequest(ContentType contentType) {
        this.contentType = contentType;
    }

    protected void prepare() {
        data = new ResUtils();
    }

    protected abstract byte[] getBody();

    protected abstract String getUrl() throws Exception;

    public abstract String getName();

    public abstract int getMethod();

    protected abstract void configureConnection(HttpURLConnection connection);

    @Override
    public void run() {
        HttpResponse response;
        HttpURLConnection connection = null;
        try {
            // Any code other than POST, for example GET = 0 or an unknown 5, is sent as GET.
            boolean post = getMethod() == RequestTypes.HttpMethod.POST;
            connection = new HttpConnection(post ? HttpMethod.Post : HttpMethod.Get, getUrl()).open();
            if (contentType.mime != null) {
                connection.setRequestProperty("Content-Type", contentType.mime);
            }
            // Runs after the default Content-Type is set, so a subclass can overwrite that header
            // or add others before the body is written.
            configureConnection(connection);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                byte[] body = getBody();
                OutputStream out = connection.getOutputStream();
                try {
                    // A null body still opens and closes the output stream, so the POST goes out
                    // with an empty body.
                    if (body != null) {
                        out.write(body);
                    }
                } finally {
                    out.close();
                }
            }
            // Building the response reads the status code, so a failure to reach the server here
            // also ends in onNetworkError.
            response = new HttpResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            task.onNetworkError();
            return;
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            task.onFailure(IoUtils.stackTraceOf(e), -2);
            return;
        }
        try {
            // Example: a 404 passes the error-stream text and 404 to onFailure, while a 200 goes
            // to onResponse. An exception thrown while reading the content or inside onResponse
            // ends in onFailure with -2.
            if (response.getResponseCode() >= 400) {
                task.onFailure(response.getContent(), response.getResponseCode());
            } else {
                task.onResponse(response);
            }
        } catch (Exception e) {
            task.onFailure(IoUtils.stackTraceOf(e), -2);
        } finally {
            // The response is closed once either callback returns, so onResponse must read the
            // stream before it returns.
            response.close();
        }
    }
}
