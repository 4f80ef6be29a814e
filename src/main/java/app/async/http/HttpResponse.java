/*
 * Wraps a connection that is already open. The constructor reads the status and the decoded stream
 * up front; callers then read either the stream or getContent, and finally call close().
 */
package app.async.http;

import app.async.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 一次请求的响应：状态码、长度和按 Content-Encoding 解压后的数据流。
 * 4xx/5xx 时数据流取自错误流。
 */
public class HttpResponse
{
    private HttpURLConnection connection;
    private int responseCode;
    private InputStream stream;
    private String content;

    public HttpResponse(HttpURLConnection connection) throws IOException
    {
        this.connection = connection;
        this.responseCode = connection.getResponseCode();
        // A status of 400 or more reads the error stream, which can be null. wrap passes null
        // through, and getContent then returns an empty string.
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        this.stream = IoUtils.wrap(in, connection.getContentEncoding());
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public HttpURLConnection getConnection()
    {
        return connection;
    }

    public long getContentLength()
    {
        return connection.getContentLength();
    }

    public InputStream getStream()
    {
        return stream;
    }

    /**
     * 读取全部响应文本，只读一次；没有数据流时为空串
     */
    public String getContent() throws IOException
    {
        // The text is cached because the stream can be read only once; a second call returns the
        // same text.
        if (content == null)
        {
            content = stream == null ? "" : IoUtils.readText(stream);
        }
        return content;
    }

    public void close()
    {
        try
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs even when closing the stream failed.
        connection.disconnect();
    }
}
