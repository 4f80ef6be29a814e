/*
 * Stream helpers: HttpResponse uses wrap and readText for response bodies, and stackTraceOf turns
 * an exception into text for logs and failure messages.
 */
package app.async.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 流读取工具
 */
public final class IoUtils
{
    /**
     * 读取全部内容为 UTF-8 文本
     */
    public static String readText(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Reads in 4096-byte chunks until the end of the stream, and leaves the stream open for
        // the caller to close.
        while ((len = in.read(buf)) != -1)
        {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }

    /**
     * 按 Content-Encoding 解压：gzip 或 deflate，其他原样返回
     */
    public static InputStream wrap(InputStream in, String contentEncoding) throws IOException
    {
        if (in == null || contentEncoding == null)
        {
            return in;
        }
        // Matching ignores case and looks for a substring, so "x-gzip" also counts as gzip, and
        // gzip is checked first. GZIPInputStream reads the header at once, so a bad header throws
        // here.
        if (contentEncoding.toLowerCase().contains("gzip"))
        {
            return new GZIPInputStream(in);
        }
        if (contentEncoding.toLowerCase().contains("deflate"))
        {
            return new InflaterInputStream(in);
        }
        return in;
    }

    public static String stackTraceOf(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
