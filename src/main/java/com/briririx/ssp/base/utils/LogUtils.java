/*
 * Sends messages at four levels to Logcat under one tag, and formats times and stack traces as
 * text for those messages.
 */
package com.briririx.ssp.base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the own SSP SDK, tag "SSP_SDK".
 */
public class LogUtils {
    private static final String TAG = "SSP_SDK";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Formats a time in ms as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String formatDate(long time) {
        // A new SimpleDateFormat per call avoids sharing one across threads, as the class is not
        // thread-safe; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }

    public static String getThrowable(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
