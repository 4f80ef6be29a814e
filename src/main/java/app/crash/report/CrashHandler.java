/*
 * Stores crashes whose stack trace mentions the host package name as JSON rows in the SQLite table
 * exception_cache, and later uploads them. install() makes the singleton the default
 * uncaught-exception handler and chains to any earlier one. uncaughtException turns the throwable
 * into text, filters it, wraps it with device and config fields in buildCrashJson and inserts it
 * through saveToCache. reportCachedCrashes starts a CrashReportTask whose CrashRequest reads every
 * row through loadCachedCrashes, and a successful upload calls clearCache to empty the table.
 */
package app.crash.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.DbHelper;

import ad.sdk.core.main.app.net.dispatch.AdDispatcher;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 捕获sdk异常,并将日志保存在sqlite数据库中
 * 每一条crash日志包含如下信息
 * <ul>
 * <li>svr</li>
 * <li>device</li>
 * <li>cuid</li>
 * <li>client_id</li>
 * <li>device_id</li>
 * <li>app_id</li>
 * <li>ovr</li>
 * <li>info_ms</li>
 * <li>os_id</li>
 * <li>net_type</li>
 * <li>sn</li>
 * <li>os_level</li>
 * <li>channel_id</li>
 * <li>error_info</li>
 * <li>current_time</li>
 * </ul> 
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private DbHelper database;
	private static CrashHandler instance ;

	/**
	 * Dispatcher handed to every CrashReportTask that reportCachedCrashes starts.
	 */
	private volatile AdDispatcher deviceInfo;
	
	/**
	 * Text of the last stored trace; it starts empty, so the first crash is never taken as a
	 * repeat.
	 */
	private String lastCrash = "" ;
	
	private CrashHandler(){
		deviceInfo = new AdDispatcher() ;
		database = DbHelper.getInstance() ;
	}
	
	/**
	 * Becomes the default handler once; each crash, once kept, goes on to the handler it replaced.
	 */
	public final synchronized void install() {
		if (installed) return;
		installed = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// This handler runs before the previous one, so the row is written before control passes
		// on; with no previous handler the singleton itself is set.
		Thread.setDefaultUncaughtExceptionHandler(previous == null ? this : (t, th) -> {
			uncaughtException(t, th);
			previous.uncaughtException(t, th);
		});
	}

	private boolean installed;

	public static synchronized CrashHandler getInstance(){
		if(null == instance){
			instance = new CrashHandler() ;
		}
		return instance ;
	}


	private synchronized void saveToCache(String crashInfo) {

		SQLiteDatabase db = database.openDatabase();
		// DbHelper.class is the same lock ErrorReporter takes around its own cache table, and
		// closeDatabase in finally pairs with the openDatabase call above.
		synchronized (DbHelper.class) {
			try {
				ContentValues values = new ContentValues();
				values.put("exception_msg", crashInfo);
				db.insert("exception_cache", null, values);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.closeDatabase();
			}
		}

	}

	/**
	 * Deletes every row of exception_cache; CrashReportTask calls it after a successful upload.
	 */
	final synchronized void clearCache() {
		try {
			SQLiteDatabase db = database.openDatabase();
			db.delete("exception_cache", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.closeDatabase();
		}
	}
	
	

	/**
	 * 上报崩溃日志
	 */
	public final void reportCachedCrashes() {
		CrashReportTask task = new CrashReportTask();
		task.setDispatcher(deviceInfo);
		task.start();
	}

	@Override
	public final void uncaughtException(Thread t, Throwable th) {
		StringBuilder sb = new StringBuilder() ;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		th.printStackTrace(pw);
		Throwable cause = th.getCause() ;
		// Each cause in the chain is printed after the top-level trace, until getCause() returns
		// null.
		while(null != cause){
			cause.printStackTrace(pw);
			cause = cause.getCause() ;
		}
		
		String crashInfo =	sb.append(sw.toString()) .toString();
		FileUtils.close(pw) ;
		
		// 过滤非SSP内部崩溃
		Log.e("异常:", crashInfo) ;
		// Only traces that contain the package name are stored; all others are logged and dropped.
		if(!crashInfo.contains(Utils.getPkgName())){
			LogUtils.w("非SSP-SDK内部崩溃  "+Utils.getPkgName()) ;
		    return ;
		}
		// 过滤重复报错
		if(lastCrash.equals(crashInfo)){
			LogUtils.w("重复捕获相同LOG,中断上报") ;
			return ;
		}
		lastCrash = crashInfo ;
		
		saveToCache(buildCrashJson(lastCrash) );

	}

	/**
	 * Returns one JSON object of device and config fields, with the trace under error_info and the
	 * epoch time in milliseconds under current_time; net_type is written as a string.
	 */
	private static String buildCrashJson(String errorInfo) {
		JSONStringer json = new JSONStringer();
		try {
			json.object()
				.key("svr").value(AdConfig2.svr)
				.key("device").value(AdConfig2.getDevice())
				.key("cuid").value(AdConfig2.getCuid())
				.key("client_id").value(AdConfig2.getClientId())
				.key("device_id").value(AdConfig2.getDeviceId())
				.key("app_id").value(AdConfig2.appId)
				.key("ovr").value(AdConfig2.getSdkVersion())
				.key("info_ms").value(AdConfig2.getInfoMs())
				.key("os_id").value(AdConfig2.getOsId())
				.key("net_type").value(""+NetworkUtils.getNetworkType())
				.key("sn").value(AdConfig2.sn)
				.key("os_level").value(AdConfig2.getOsLevel())
				.key("channel_id").value(AdConfig2.channelId)
				.key("error_info").value(errorInfo)
				.key("current_time").value(System.currentTimeMillis())
				.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString() ;
	}

	/**
	 * crash日志
	 * 
	 * @return Map对象：[_id,exception_msg] 
	 */
	final synchronized Map<String, String> loadCachedCrashes() {
		// Keyed by the row _id as text, and a HashMap keeps no row order; if the query or a read
		// fails, the rows read so far are returned.
		Map<String, String> crashes = new HashMap<String, String>();
		Cursor cursor = null;

		try {
			cursor = database.openDatabase().query("exception_cache",
					new String[] { "_id", "exception_msg" }, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					String id = cursor.getString(0);
					String exceptionMsg = cursor.getString(1);
					crashes.put(id, exceptionMsg);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.close(cursor);
			database.closeDatabase();
		}

		return crashes;
	}
}
