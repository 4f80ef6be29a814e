/*
 * Runs one HTTP request as a BaseTask. isReady() checks connectivity and a ceiling on the network
 * type. doWork() then builds an HttpConnection from the subclass's getMethod() and getUrl(), and
 * HttpConnection calls back into prepareRequest, writeBody and deliverResult. Successes and
 * failures both go to the listener set by TaskDispatcher, with negative codes for failures: -1 no
 * network, -3 network type over the limit, -6 unknown host, -5 file not found, -2 any other
 * exception. openConnection() is a separate GET-only path with its own 100-second timeouts.
 */
package app.async.http;

import android.content.Context;
import android.text.TextUtils;

import app.async.BaseTask;
import app.async.HttpMethod;
import app.async.util.AdLog;
import app.async.util.IoUtils;

import com.briririx.ssp.base.utils.NetworkUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpTask extends BaseTask implements HttpResponseListener
{

    /**
     * 是否需要重新连接
     */
    protected boolean retryEnabled = true;

    /**
     * 是否短连接
     */
    protected boolean shortTimeout = false;
    /**
     * 是否采用GZip 压缩
     */
    protected boolean gzipEnabled = true;
    /**
     * 最大容许的网络等级
     */
    protected int maxNetLevel = 6;

    // 标示当前是在UI线程池还是在非UI线程池
    public HttpTask(Context context, boolean useHandler)
    {
        super(context, useHandler);
    }

    /**
     * 此方法中包含最终向远程服务器发出请求封装请求的 HttpConnection 对象， 并且只有在 isReady 方法满足条件的情况下才会执行
     */
    @Override
    protected void doWork()
    {
        // An empty URL ends the task silently, without calling the listener.
        String urlWrapper = getUrl();
        // 请求的URL
        if (TextUtils.isEmpty(urlWrapper))
        {
            return;
        }
        try
        {
            HttpConnection connection = new HttpConnection(getMethod(), urlWrapper);
            connection.setAcceptGzip(gzipEnabled);
            if (shortTimeout)
            {
                // shortTimeout gives 3 seconds each for connecting and reading; otherwise each
                // gets 180 seconds.
                connection.setTimeouts(3000, 3000);
            }
            else
            {
                connection.setTimeouts(180000, 180000);
            }

            // 此方法运行在线程池中
            connection.execute(this);
        }
        catch (UnknownHostException e)
        {
            // UnknownHostException and FileNotFoundException are subclasses of IOException, so
            // they must be caught before the general Exception handler to keep their own codes.
            // The message sent to the listener is the full stack trace text.
            reportError(-6, IoUtils.stackTraceOf(e));
            AdLog.log(e);
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            AdLog.warn("出错了。");
            // Raised, for example, when the server answers 404 and HttpConnection reads the
            // response body.
            reportError(-5, IoUtils.stackTraceOf(e));
            AdLog.log(e);
            e.printStackTrace();
        }
        catch (Exception e)
        {
            reportError(-2, IoUtils.stackTraceOf(e));
            AdLog.log(e);
            e.printStackTrace();
        }
    }

    private void reportError(int errorCode, String errorMsg)
    {
        // listener must already be set, which TaskDispatcher.execute does. active becomes false
        // only after onError returns.
        listener.onError(errorCode, errorMsg);
        active = false;
    }

    public HttpURLConnection openConnection(String urlWrapper) throws Exception
    {
        if (TextUtils.isEmpty(urlWrapper))
        {
            AdLog.warn("url == null");
            // Returns null instead of throwing, so callers must check the result.
            return null;
        }

        final URL url = new URL(urlWrapper);

        HttpURLConnection connection;
        // The scheme rule matches HttpConnection's: only a lowercase "https" prefix selects HTTPS,
        // and a URL without ':' throws.
        if (urlWrapper.substring(0, urlWrapper.indexOf(":")).equals("https"))
        {
            connection = openHttps(url);
        }
        else
        {
            connection = openHttp(url);
        }

        return configure(connection);
    }

    private HttpsURLConnection openHttps(URL url) throws IOException
    {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // 100000 ms is 100 seconds, whatever shortTimeout is set to.
        connection.setConnectTimeout(100000);
        connection.setReadTimeout(100000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        return connection;
    }

    private HttpURLConnection openHttp(URL url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(100000);
        connection.setReadTimeout(100000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        return connection;
    }

    private HttpURLConnection configure(HttpURLConnection connection) throws Exception
    {
        if (gzipEnabled)
        {
            // With gzip on, a text/html Content-Type is added as well; with gzip off, an empty
            // Accept-Encoding is sent instead.
            connection.addRequestProperty("Content-Type", "text/html");
            connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
        }
        else
        {
            connection.addRequestProperty("Accept-Encoding", "");
        }
        prepareRequest(connection);
        // GET is set after prepareRequest, so any method chosen there is overwritten, and this
        // path sends no body.
        connection.setRequestMethod("GET");
        return connection;
        // 文本类型上传 注意当传递String body 的情况下 Content-Type 改为 text/html
        // 其他类型下文件上传 Content-Type 改为 application/octet-stream
    }

    public void deliverResult(int responseCode, String result)
    {
        // HttpConnection calls this on the worker thread, so onResult runs on that thread and not
        // on the Handler thread.
        listener.onResult(responseCode, result);
    }

    /**
     * 指定请求的方法
     *
     * @return
     */
    protected abstract HttpMethod getMethod();

    /**
     * 进行请求前准备合从作 比如填写头信息 之类
     *
     * @param connection
     */
    protected abstract void prepareRequest(HttpURLConnection connection);

    /**
     * 数据流信息写入
     *
     * @param out
     */
    protected abstract void writeBody(OutputStream out);

    protected abstract String getUrl();

    @Override
    protected boolean isReady()
    {
        // Each failed check calls onError on whichever thread ran it: the caller's thread in
        // TaskDispatcher.canProcess, or the worker's thread in run().
        if (!NetworkUtils.isNetworkConnected(context))
        {
            // 没有网络连接
            reportError(-1, "没有网络连接");
            return false;
        }
        // Network type values above maxNetLevel, which defaults to 6, are rejected with code -3.
        if (NetworkUtils.getNetworkType(context) > maxNetLevel)
        {
            reportError(-3, "允许的网络等级限制,netLevel : " + maxNetLevel);
            return false;
        }
        return true;
    }

}
