/*
 * Reports ad errors as JSON and skips any whose message contains a filter string sent by the
 * server. A message whose send fails is stored in the SQLite table error_cache, and
 * reportCachedErrors drains that table at most every 30 minutes. reportInstallFailures sends
 * install errors from DownloadDao at most once a day. A 200 reply reaches updateConfig, which sets
 * the on/off switch and the filter set and saves both to shared preferences for the constructor to
 * restore.
 */
package app.error.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.DbHelper;
import app.download.db.DownloadDao;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 错误日志上传+屏蔽下发<br>
 * 上报安装失败错误 <br>
 * 
 */
public final class ErrorReporter {

	/**
	 * 错误上报开关
	 */
	static boolean errorMsgSwitch = true ;
	
	private static ErrorReporter instance;

	private DbHelper database;

	/**
	 * Substrings from the server; a message containing any of them is not sent. updateFilter
	 * replaces this set with a newly filled one.
	 */
	private volatile Set<String> filteredMessages = new HashSet<String>();


	private ErrorReporter(){
		// Restores the switch and the filter list that updateConfig saved; with nothing saved, the
		// switch is on and the filter stays empty.
		errorMsgSwitch = Utils.getSp().getBoolean("error_msg_switch", true) ;
		database = DbHelper.getInstance();
		
		try {
			String updateContent = Utils.getSp().getString("error_msg_data", "") ;
			if(TextUtils.isEmpty(updateContent)) return ;
			JSONArray array = new JSONArray(updateContent) ;
			updateFilter(array) ;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static synchronized ErrorReporter getInstance(){
		if(null == instance){
			instance = new ErrorReporter() ;
		}
		return instance ;
	}
	
	/**
	 * Reads every error_msg into a set, so identical messages collapse into one, then deletes all
	 * rows; if the query throws, the delete is skipped and the rows stay.
	 */
	private synchronized Set<String> popCachedErrors() {
		Set<String> result = new HashSet<String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		synchronized (DbHelper.class) {
		try {
			db = database.openDatabase();
			cursor = db.query("error_cache",
					new String[] { "_id", "error_msg" }, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					result.add(cursor.getString(cursor.getColumnIndex("error_msg")));
					cursor.moveToNext();
				}
			}
			// 清除缓存
			db.delete("error_cache", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.close(cursor);
			database.closeDatabase();
		}
		}

		return result;
	}
	
	
	public final synchronized void reportInstallFailures() {
		if(NetworkUtils.getNetworkType() == -1) return ;
		
		 // At most once per 24 h (86,400,000 ms). The timestamp is written after start() is called,
		 // whatever the response turns out to be.
		 if(!Utils.checkIntervalTime("report_install_failed_last_time", 24 * 60 * 60 * 1000 ,0)){
		    	LogUtils.i("距离上次发送不足24小时") ;
		    	return ;
		    }
		
		// The install errors go out as one message built by DownloadDao; an empty result stops
		// before the timestamp is written.
		String errorJson = DownloadDao.getInstance(Utils.getContext()).getInstallErrors();
		if(TextUtils.isEmpty(errorJson)){
			LogUtils.d("没有安装错误信息上报,任务中断") ;
			return ;
		}
		
		ErrorReportTask task = new ErrorReportTask(errorJson) ;
		task.start() ;
		Utils.getSp().edit().putLong("report_install_failed_last_time", System.currentTimeMillis()).commit() ; 
	}

	/**
	 * 上报错误信息<br>
	 * @param errorInfo 错误信息模型
	 * @param errorCode	错误码
	 * @param errorMessage	错误信息
	 */
	public final void reportError(ErrorInfo errorInfo, int errorCode, String errorMessage) {
		// A null model is replaced by a blank one, so the code and message can still be sent.
		if(null == errorInfo){
			LogUtils.w("errorInfo == null") ;
			errorInfo = new ErrorInfo() ;
		}
		
		// Only codes from -1279 to 0 are reported: -1 and 0 pass, while 5 and -1280 return here.
		if (!((errorCode <= 0) && (errorCode > -1280))) {
            return;
        }
		errorInfo.errorCode = errorCode ;
		errorInfo.errorMessage = errorMessage ;
		String errorJson = buildErrorJson(errorInfo);
		if(TextUtils.isEmpty(errorJson)){
			LogUtils.d("Json为空，没有错误信息上报，任务中断") ;
			return ;
		}
        ErrorReportTask task = new ErrorReportTask(errorJson);
        task.start();
		
	}
	
	

	private String buildErrorJson(ErrorInfo info) {
        // 如果包含被屏蔽的信息,不发送
        for (String message : filteredMessages) {
            if (info.errorMessage.contains(message)) {
            	LogUtils.w("不发送本次错误信息 信息如下:") ;
            	LogUtils.w("错误码："+info.errorCode) ;
            	LogUtils.w("错误信息："+info.errorMessage) ;
                return null;
            }
        }

        // 信息组装json
        JSONStringer json = new JSONStringer();
        try {
            json.object()
                    .key("response_id").value(null)
                    .key("create_time").value(LogUtils.formatDate(System.currentTimeMillis()))
                    .key("request_time").value(info.requestTime)
                    .key("return_time").value(info.returnTime)
                    .key("connect_type").value(NetworkUtils.getNetworkType())
                    .key("appId").value(info.appId)
                    .key("ad_slot_id").value(info.adSlotId)
                    .key("ad_type").value(info.adType)
                    .key("ero_code").value(info.errorCode)
                    .key("ero_msg").value(info.errorMessage)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.toString() ;
        }

        return json.toString();
    }

     
	
	public final synchronized void reportCachedErrors() {
		if(NetworkUtils.getNetworkType() == -1) return ;
		
		if(!Utils.checkIntervalTime("lastPostEro",30*60*1000,0)) {
			LogUtils.i("距离上次发送错误缓存的时间不足30分钟") ;
			return ; 
		}
		Set<String> errors = popCachedErrors();
		if(errors.isEmpty()){
			LogUtils.i("没有错误缓存！") ;
			return ;
		}
		
		// The timestamp is written only after cached errors are found, so an empty cache does not
		// start the 30-minute (1,800,000 ms) wait. Each message then goes out as its own task,
		// which caches it again if the send fails.
		Utils.getSp().edit().putLong("lastPostEro", System.currentTimeMillis()).commit() ;
		for (String json : errors) {
			ErrorReportTask task = new ErrorReportTask(json);
			task.start();
		}
	}

	/**
	 * ErrorReportTask calls this when a send fails; it takes the same DbHelper.class lock as
	 * popCachedErrors.
	 */
	final void saveToCache(String errorInfo) {
		SQLiteDatabase db = database.openDatabase();
		synchronized (DbHelper.class) {
			try {
				ContentValues values = new ContentValues();
				values.put("error_msg", errorInfo);
				db.insert("error_cache", null, values);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.closeDatabase();
			}
		}
	}

	/**
	 * 更新开关和配置
	 */
	final void updateConfig(String body) {
		try {
			JSONObject jsonObject = new JSONObject(body);
			// Expects {"swich":..., "emgSwich":[...]}: only the string "1" turns reporting on, any
			// other value turns it off, and a missing key skips the rest through the catch.
			boolean sw = "1".equals(jsonObject.getString("swich"));
			
			// The switch is saved only when it changes; if emgSwich is missing after that, the new
			// switch stays but the filter is not replaced.
			if(errorMsgSwitch != sw){
				errorMsgSwitch = sw ;
				Utils.getSp().edit().putBoolean("error_msg_switch", sw).commit() ;
			}
			JSONArray array = jsonObject.getJSONArray("emgSwich") ;
			Utils.getSp().edit()
			.putString("error_msg_data", array.toString())
			.commit() ;
			
			updateFilter(array);
            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateFilter(JSONArray array) {
		// A null or empty array removes every filter.
		Set<String> filter = new HashSet<String>() ;
		if(null == array || array.length() <= 0) {
			filteredMessages = filter ;
			return ;
		}
		try {
			for(int i = 0 ; i < array.length() ; i ++){
				String msg = array.getString(i) ;
				filter.add(msg) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		filteredMessages = filter ;
	}

}
