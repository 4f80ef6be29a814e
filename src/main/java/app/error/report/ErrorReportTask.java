/*
 * Sends one JSON error message. A 200 reply goes to ErrorReporter.updateConfig, while a non-200
 * reply, a failure or a network error puts the message back into the error cache.
 */
package app.error.report;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import ad.core.AdSession;
import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;

import com.briririx.ssp.base.core.common.CommonParams;

final class ErrorReportTask extends BaseHttpTask {

	private String message;
	private String url ;
	
	/**
	 * The URL is fixed when the task is built, not when it starts.
	 */
	ErrorReportTask(String message) {
		this.message = message;
		       
        try {
        	// If encoding the common parameters throws, url is left null.
        	url = AdSession.getErrorUrl() + CommonParams.getParams() ;
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(HttpResponse response) throws Exception {
        if (response.getResponseCode() != HttpURLConnection.HTTP_OK) {
            ErrorReporter.getInstance().saveToCache(message);
            return;
        }
        String body = response.getContent();
        ErrorReporter.getInstance().updateConfig(body);
	}

	@Override
	protected HttpRequest createRequest() {
		 // 创建上报错误异常HTTP请求
        return new ErrorRequest(url,message);
	}

	@Override
	public void onNetworkError() {
		ErrorReporter.getInstance().saveToCache(message);
	}

	@Override
	public void onFailure(String eroMsg, int eroCode) {
		ErrorReporter.getInstance().saveToCache(message);
	}
	
	@Override
	public void start() {
		// 屏蔽模式那么不发送
        if (!ErrorReporter.errorMsgSwitch) {
            return ;
        }
		super.start();
	}
	

}
