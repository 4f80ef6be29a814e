package com.briririx.ssp.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.zendalia.traffic.monitor.utils.TaskExecutor;

/**
 * Context, preferences, main-thread and view helpers of the own SSP SDK; init(Context) must run
 * first.
 */
public class Utils {
    private static final String SP_NAME = "ssp_sdk_info";
    private static Context mContext;
    private static Handler mHandler;
    private static long lastClickTime;

    public static synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static SharedPreferences getSp() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getPkgName() {
        return mContext.getPackageName();
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable task) {
        mHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        mHandler.removeCallbacks(task);
    }

    /**
     * Runs the task now when on the main thread, else posts it there.
     */
    public static void runInMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * Stores the type of the ad being requested; the bid parser reads it back as "adType".
     */
    public static void putSpInt(int adType) {
        getSp().edit().putInt("adType", adType).apply();
    }

    /**
     * Reads the video at url (a video cache proxy URL) once in the background, so the cache holds
     * all of it.
     */
    public static void preCache(String url) {
        TaskExecutor.getInstance().execute(new VideoPreloadTask(url));
    }

    /**
     * Hides the navigation bar until the user swipes it back.
     */
    public static void hideNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showToastSafe(String message) {
        post(new ToastRunnable(message));
    }

    /**
     * Screen width and height in pixels. With portrait true, a landscape screen is reported as if
     * it were upright (the shorter side first).
     */
    public static int[] getScreenSize(boolean portrait) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (portrait && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new int[]{dm.heightPixels, dm.widthPixels};
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * True when at least interval ms have passed since the time stored under key (def when none is
     * stored). The caller stores the new time itself.
     */
    public static boolean checkIntervalTime(String key, long interval, long def) {
        return System.currentTimeMillis() - getSp().getLong(key, def) >= interval;
    }

    public static Bitmap Drawable2BitMap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings.
     */
    public static void gotoSet() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPkgName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * True for a second click within 500 ms of the last one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * True when the view is not shown or less than ratio of its area is visible on screen.
     */
    public static boolean isViewCovered(View view, float ratio) {
        if (view == null || !view.isShown()) {
            return true;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return true;
        }
        long total = (long) view.getWidth() * view.getHeight();
        return total <= 0 || (long) visible.width() * visible.height() < total * ratio;
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
