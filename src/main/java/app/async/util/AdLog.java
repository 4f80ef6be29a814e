/*
 * Each method logs under the tag AdLog only when logLevel is at least that method's level. The
 * default of 0 keeps everything silent until setLogLevel is called.
 */
package app.async.util;

import android.util.Log;

/**
 * 日志工具：级别 0 关闭，1 error，2 warn，3 info，4 debug，5 全部（含 log）
 */
public final class AdLog
{
    private static final String TAG = "AdLog";

    private static int logLevel = 0;

    public static void setLogLevel(int level)
    {
        logLevel = level;
    }

    public static void error(String msg)
    {
        // String.valueOf turns a null message into "null". Example: at level 3, error, warn and
        // info print, but debug and log do not.
        if (logLevel >= 1) Log.e(TAG, String.valueOf(msg));
    }

    public static void warn(String msg)
    {
        if (logLevel >= 2) Log.w(TAG, String.valueOf(msg));
    }

    public static void info(String msg)
    {
        if (logLevel >= 3) Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg)
    {
        if (logLevel >= 4) Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg)
    {
        if (logLevel >= 5) Log.v(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t)
    {
        if (logLevel >= 5) Log.v(TAG, IoUtils.stackTraceOf(t));
    }
}
