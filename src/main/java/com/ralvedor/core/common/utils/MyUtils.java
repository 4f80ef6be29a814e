/*
 * Keeps the application context and a main-thread Handler in static fields and builds helpers on
 * them: shared preferences, orientation, screen size, unit conversion and posting work to the UI
 * thread. One init overload has to run first; until then getContext returns null and the helpers
 * that use it throw NullPointerException, except getScreenSize, which catches the failure and
 * returns {0, 0}. Both overloads store the application context rather than the one passed and
 * create the Handler only once; only the two-argument overload also sets the AdLog level.
 */
package com.ralvedor.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import app.async.util.AdLog;

public class MyUtils {
	private static final String SP_KEY_NAME = "zendalia_fusion_info";
	private static Context mContext;

	private static Handler mUiHandler;

	/**
	 * 初始化，并按isDebug设置日志级别
	 * @param context
	 * @param isDebug
     */
	public static synchronized void init(Context context,boolean isDebug) {
		// Storing the application context keeps a passed Activity out of this static field; later
		// calls replace the context but keep the first Handler.
		mContext = context.getApplicationContext();
		if (mUiHandler == null) {
			mUiHandler = new Handler(mContext.getMainLooper());
		}
		// 5 when debugging, 0 otherwise; what these levels mean is defined by AdLog.
		AdLog.setLogLevel(isDebug ? 5 : 0);
	}
	public static synchronized void init(Context context) {
		mContext = context.getApplicationContext();
		if (mUiHandler == null) {
			mUiHandler = new Handler(mContext.getMainLooper());
		}
	}

	public static SharedPreferences getSp(){
		// Each call looks up the private preferences file named by SP_KEY_NAME again.
		return getContext().getSharedPreferences(SP_KEY_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * 屏幕是否竖屏
	 * 
	 * @return 是否竖屏
	 */
	public static boolean isPortrait() {
		final Resources resources = getContext().getResources();
		final int orientation = resources.getConfiguration().orientation;

		// Any orientation other than portrait, including an undefined one, yields false.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return false;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return true;
		}

		return false;
	}

	/**
	 * 增加SharedPreferences的Application长值
	 * 
	 * @param name
	 * @param value
	 */
	public static void putLong(String name, long value) {
		// apply() writes to disk asynchronously, so the call returns at once while reads in this
		// process already see the new value.
		getSp().edit().putLong(name, value).apply();
	}

	/**
	 * 获取SharedPreferences的Application长值
	 * 
	 * @param name
	 * @param defaultValue
	 */
	public static long getLong(String name, long defaultValue) {
		return getSp().getLong(name, defaultValue);
	}

	/**
	 * px转dip
	 * 
	 * @param context
	 * @param dip
	 */
	public static int px2dip(Context context, float dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The value passed as dip is divided by density, and adding 0.5 before truncation rounds
		// to nearest: 300 at density 2.0 gives (int) 150.5 = 150, and 301 gives (int) 151.0 = 151.
		return (int) (dip / scale + 0.5f);
	}

	/**
	 * 获取屏幕宽高，isRealReal为true且横屏时宽高互换
	 * 
	 * @param context
	 * @param isRealReal
	 */
	public static int[] getScreenSize(Context context, boolean isRealReal) {
		try {
			// A null context falls back to the stored application context.
			Display display = ((WindowManager) (context == null ? getContext() : context)
						.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			// With isRealReal set and the screen not portrait, width and height are swapped: a
			// display reporting 1920x1080 yields {1080, 1920}.
			if (isRealReal && !isPortrait()) {
				return new int[] { display.getHeight(), display.getWidth() };
			}

			return new int[] { display.getWidth(), display.getHeight() };
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null context before init, yields {0, 0}.
			return new int[] { 0, 0 };
		}
	}

	/**
	 * context
	 */
	public static Context getContext(){
		return mContext;
	}

	public static Resources getResources(){
		return getContext().getResources();
	}

	public static boolean isRunInMainThread() {
		// Compares the current thread's id with the id of the main looper's thread.
		return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
	}

	public static synchronized Handler getUiHandler() {
		return mUiHandler;
	}

	/**
	 * On the main thread the action runs synchronously before this returns; from other threads it
	 * is queued and runs later.
	 */
	public static void runInMainThread(Runnable action) {
		if (isRunInMainThread()) {
			action.run();
		} else {
			post(action);
		}
	}

	public static void post(Runnable action) {
		// Always queued, even from the main thread; getUiHandler returns null before init, and
		// this line then throws.
		getUiHandler().post(action);
	}
}
