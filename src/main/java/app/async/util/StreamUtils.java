/*
 * Reads a stream to its end into a byte array, in 4096-byte chunks.
 */
package app.async.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 字节流工具
 */
public final class StreamUtils
{
    /**
     * 读取全部字节；读取出错时返回已读到的部分
     */
    public static byte[] readBytes(InputStream in)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        try
        {
            while ((len = in.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        catch (Exception e)
        {
            // The error is only printed, and the stream is never closed here.
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
