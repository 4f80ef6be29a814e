/*
 * Performs one HTTP or HTTPS request for an HttpTask. The scheme, fixed in the constructor, picks
 * the path. That path opens the connection with timeouts, lets the task add headers through
 * prepareRequest, sets the method and writes a POST body through writeBody. It then reads the
 * whole response and passes the status code and text to deliverResult. Exceptions from opening,
 * connecting or reading reach the caller; only errors while writing the body or closing are
 * printed and swallowed. open() returns a preconfigured connection to callers that do their own
 * I/O.
 */
package app.async.http;

import android.text.TextUtils;

import app.async.HttpMethod;
import app.async.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnection
{

    /**
     * Decides whether gzip and deflate are requested; the response's Content-Encoding is later
     * passed to IoUtils.wrap when the body is read.
     */
    private boolean acceptGzip = true;

    private URL url;

    private HttpMethod method;

    private boolean secure = false; // 默认不是 HTTPS 请求

    /**
     * Timeouts are in milliseconds, so 180000 means three minutes for reading and three for
     * connecting.
     */
    private int readTimeout = 180000;

    private int connectTimeout = 180000;

    public HttpConnection(HttpMethod method, String urlWapper) throws Exception
    {
        this.method = method;
        if (TextUtils.isEmpty(urlWapper))
        {
            // A null or empty URL fails here, before the scheme is checked.
            throw new Exception("URL is Empty");
        }
        if (urlWapper.substring(0, urlWapper.indexOf(":")).equals("https"))
        {
            secure = true;
        }
        url = new URL(urlWapper);
    }

    /**
     * 执行网络请求
     *
     * @param task
     * @throws Exception
     */
    private void executeHttp(HttpTask task) throws Exception
    {
        InputStream in = null;
        HttpURLConnection connection = null;
        try
        {
            connection = openHttp();
            if (acceptGzip)
            {
                connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
            }
            else
            {
                // With gzip off, this path sends an empty Accept-Encoding header, while
                // executeHttps adds no header in that case.
                connection.addRequestProperty("Accept-Encoding", "");
            }

            // 这里方法的 结果是在父类里面实现的
            task.prepareRequest(connection);
            // prepareRequest runs before the method is set, so any method chosen inside
            // prepareRequest is overwritten here.
            switch (method)
            {
                case Get:
                    connection.setRequestMethod("GET");
                    break;
                case Post:
                    connection.setRequestMethod("POST");
                    // setDoOutput must be set before getOutputStream; without it, the body stream
                    // cannot be obtained.
                    connection.setDoOutput(true);
                    OutputStream out = null;
                    try
                    {
                        out = connection.getOutputStream();
                        task.writeBody(out);
                    }
                    catch (Exception e)
                    {
                        // A failure while writing the body is only printed, and the request still
                        // goes on to read the response, so the server may receive a partial or
                        // empty body.
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (out != null)
                        {
                            try
                            {
                                out.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

            // getResponseCode sends the request if it has not been sent yet, and it blocks for at
            // most the timeouts. For an error status, the getInputStream call after it throws
            // (FileNotFoundException for 404), so deliverResult is skipped and HttpTask reports an
            // error code.
            int resCode = connection.getResponseCode();
            in = connection.getInputStream();

            // The raw stream is passed to IoUtils.wrap together with the response
            // Content-Encoding, such as "gzip", before the text is read.
            String responseText = IoUtils.readText(IoUtils.wrap(in, connection.getContentEncoding()));

            // An empty body falls back to the reason phrase from the status line.
            task.deliverResult(resCode, TextUtils.isEmpty(responseText) ? connection.getResponseMessage() : responseText);
        }
        finally
        {
            // The stream is closed before the connection is disconnected. Errors from either are
            // caught and printed, so they cannot replace an exception thrown in the try block.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
            {
                try
                {
                    connection.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用SSL协议进行请求
     *
     * @param task
     * @throws Exception
     */
    private void executeHttps(HttpTask task) throws Exception
    {
        InputStream in = null;
        HttpsURLConnection connection = null;
        try
        {
            connection = openHttps();

            if (acceptGzip)
            {
                connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
            }
            task.prepareRequest(connection);
            switch (method)
            {
                case Get:
                    connection.setRequestMethod("GET");
                    break;

                case Post:
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    OutputStream out = null;
                    try
                    {
                        out = connection.getOutputStream();
                        task.writeBody(out);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (out != null)
                        {
                            try
                            {
                                out.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

            // The HTTPS path follows the same rule: for an error status, getInputStream throws and
            // no result is delivered.
            int resCode = connection.getResponseCode();

            in = connection.getInputStream();

            String responseText = IoUtils.readText(IoUtils.wrap(in, connection.getContentEncoding()));

            task.deliverResult(resCode, TextUtils.isEmpty(responseText) ? connection.getResponseMessage() : responseText);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
            {
                try
                {
                    connection.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAcceptGzip(boolean acceptGzip)
    {
        this.acceptGzip = acceptGzip;
    }

    /**
     * 设置请求超时时间
     *
     * @param readTimeout
     * @param connectTimeout
     */
    public void setTimeouts(int readTimeout, int connectTimeout)
    {
        // The read timeout comes first and the connect timeout second.
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    /**
     * 根据规则 选择不同的连接
     *
     * @param task
     * @throws Exception
     */
    public void execute(HttpTask task) throws Exception
    {
        // secure is set only by the scheme check in the constructor.
        if (secure)
        {
            // https连接
            executeHttps(task);
        }
        else
        {
            executeHttp(task);
        }
    }

    /**
     * Opens the HTTP or HTTPS connection with the timeouts and Accept-Encoding set, for a caller
     * that writes the request and reads the response itself.
     */
    public HttpURLConnection open() throws IOException
    {
        // Unlike execute, this neither calls prepareRequest nor sets a method, so the connection
        // keeps HttpURLConnection's default GET unless the caller changes it.
        HttpURLConnection connection = secure ? openHttps() : openHttp();
        connection.addRequestProperty("Accept-Encoding", acceptGzip ? "gzip,deflate" : "");
        return connection;
    }

    /**
     * 打开一个连接
     *
     * @return HttpURLConnection 连接
     * @throws IOException
     */
    private HttpURLConnection openHttp() throws IOException
    {
        // openConnection does not connect yet; these settings take effect when the request is
        // sent.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // HttpURLConnection follows redirects automatically here, but not a redirect that switches
        // between http and https.
        connection.setInstanceFollowRedirects(true);
        connection.addRequestProperty("Accept-Charset", "UTF-8;");
        return connection;
    }

    /**
     * 用于打开 HTTPS 连接
     *
     * @return HttpsURLConnection
     * @throws IOException
     */
    private HttpsURLConnection openHttps() throws IOException
    {
        // The cast holds because this method runs only for an https scheme, for which
        // openConnection returns an HttpsURLConnection.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(true);
        connection.addRequestProperty("Accept-Charset", "UTF-8;");
        return connection;
    }

}
