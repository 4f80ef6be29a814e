/*
 * Uploads the cached crash rows. start() lets the upload go ahead only when a stored switch,
 * compared with the current network type, allows it and a 24-hour interval has passed.
 * createRequest supplies a new CrashRequest, and a success clears the table.
 */
package app.crash.report;

import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;

/**
 * 崩溃日志的上传<br>
 * 
 */
final class CrashReportTask extends BaseHttpTask {

	@Override
	public void start() {
		// 获取当前网络状态
		int netType = NetworkUtils.getNetworkType() ;
		// 获取上传开关
		int swich = Utils.getSp().getInt("is_report_crash_log_switch", 0) ;
		LogUtils.d("崩溃日志上传开关 : "+swich) ;
		
		// Goes on only when the stored switch value, default 0, is at least the current network
		// type value.
		if(!(swich >= netType )){
			LogUtils.w("不符合上报崩溃信息网络条件 当前网络类型："+NetworkUtils.getNetworkType()) ;
			return ;
		}
		// 判断上传时间间隔
		if(!Utils.checkIntervalTime("report_exception_last_time",24*60*60*1000,0)){
			LogUtils.w("距离上次发送时间未达到24小时，中断上报") ;
			return ;
		}
		
		super.start();
	}
	
	@Override
	public void onResponse(HttpResponse response) throws Exception {
		LogUtils.d("上传崩溃日志成功") ;
		// Only a success, or a failure code of 500 or more, writes the timestamp that the 24-hour
		// (86,400,000 ms) check in start() reads.
		Utils.getSp().edit().putLong("report_exception_last_time", System.currentTimeMillis()).commit() ; 
		CrashHandler.getInstance().clearCache();
	}

	@Override
	protected HttpRequest createRequest() {
		return new CrashRequest();
    }

	@Override
	public void onNetworkError() {
		LogUtils.e("上传崩溃日志  网络错误") ;
	}

	@Override
	public void onFailure(String eroMsg, int eroCode) {
		LogUtils.e("上传崩溃日志失败   eroCode   :  "+eroCode+"    eroMsg   ：  "+eroMsg) ;
		// 服务端错误
		if(eroCode >= 500){
			Utils.getSp().edit().putLong("report_exception_last_time", System.currentTimeMillis()).commit() ;
		}
	}

}
