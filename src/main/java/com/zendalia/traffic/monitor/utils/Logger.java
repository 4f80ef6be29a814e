/*
 * Writes debug, warning and error lines to Android's Log under a shared tag prefix, adding the
 * caller's thread, file, line and method when they can be found. All three output methods do
 * nothing unless debugEnabled is set. That flag is decided once, when the class loads, by the
 * clipboard check, so later clipboard changes are not seen.
 */
package com.zendalia.traffic.monitor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.utilslibrary.AppContextHolder;

public class Logger {

    /**
     * Written only by the static block below; it stays false when the clipboard check fails or
     * throws.
     */
    private static boolean debugEnabled;
    static {
        if (isDebugClipboard()) {
            debugEnabled = true;
        }
    }

    /**
     * 打印debug信息
     */
    public static void log(String tag, Object msg) {
        if (debugEnabled) {
            String callerInfo = getCallerInfo();
            if (callerInfo != null) {
                // The prefix is joined to tag with no separator, so tag "net" gives
                // "zendalia:monidatanet".
                Log.d("zendalia:monidata" + tag, callerInfo + " - " + msg);
            } else {
                Log.d("zendalia:monidata" + tag, msg.toString());
            }
        }
    }

    /**
     * 获取调用栈信息
     */
    private static String getCallerInfo() {
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        if (stackTraceElements == null) {
            return null;
        }
        // Native, Thread and Logger frames are skipped, so the first remaining frame is the code
        // that called log, warn or logError.
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.isNativeMethod()) {
                continue;
            }
            if (stackTraceElement.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (stackTraceElement.getClassName().equals(Logger.class.getName())) {
                continue;
            }

            // For example, this gives "[ main: MainActivity.java:42 onCreate ]".
            return "[ " + Thread.currentThread().getName() + ": " + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + " " + stackTraceElement.getMethodName() + " ]";
        }
        return null;
    }

    /**
     * 打印提示信息
     */
    public static void warn(String tag, Object msg) {
        if (debugEnabled) {
            String callerInfo = getCallerInfo();
            if (callerInfo != null) {
                Log.w("zendalia:monidata" + tag, callerInfo + " - " + msg);
            } else {
                Log.w("zendalia:monidata" + tag, msg.toString());
            }
        }
    }

    /**
     * 打印错误信息
     */
    public static void logError(String tag, String log) {
        if (debugEnabled) {
            String callerInfo = getCallerInfo();
            if (callerInfo != null) {
                Log.e("zendalia:monidata" + tag, callerInfo + " - " + log);
            } else {
                // logError takes a String, so unlike log and warn it needs no toString call here.
                Log.e("zendalia:monidata" + tag, log);
            }
        }
    }

    // Logging is switched on when the clipboard holds the debug token.
    public static boolean isDebugClipboard() {
        try {
            // Only the first clip item is compared, exactly, with the fixed token. Any exception,
            // such as an item without text, is printed and treated as false.
            ClipboardManager manager = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = manager.getPrimaryClip();
            if (clipData == null) return false;
            String text = clipData.getItemAt(0).getText().toString();
            if (TextUtils.equals("c372e6227d4a89c55d36addf72c7ea3f", text)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
