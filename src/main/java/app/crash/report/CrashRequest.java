/*
 * Posts every cached crash row as one JSON body of the form {"exception":[...]}. run() builds this
 * body just before the base request runs, so getBody depends on run() having set it first. When no
 * row is cached, nothing is sent.
 */
package app.crash.report;

import android.text.TextUtils;

import com.briririx.ssp.base.core.common.CommonParams;
import com.briririx.ssp.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

import ad.core.AdSession;
import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import ad.sdk.core.main.app.net.http.HttpRequest;

/**
 * 上传缓存的crash日志
 * 
 */
final class CrashRequest extends HttpRequest {
    
	private String body ;

	/**
	 * 组装缓存的crash日志
	 */
	private static String buildCrashBody() {

		try {

			Map<String, String> crashes = CrashHandler.getInstance().loadCachedCrashes();
			// 数据为空不上报
			if (crashes.isEmpty()) return null;
			
			JSONStringer json = new JSONStringer();
			json.object().key("exception").array();

			// Each row is parsed back into a JSONObject; one row that fails to parse sends control
			// to the catch, so the method returns null and nothing is sent.
			for (Map.Entry<String, String> entry : crashes.entrySet()) {
				json.value(new JSONObject(entry.getValue()));
			}

			json.endArray().endObject();
			return json.toString() ;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null ;
	}

	CrashRequest() {
    	super(HttpRequest.ContentType.JSON);
	}

	@Override
	protected byte[] getBody() {
		try {
			return body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void configureConnection(HttpURLConnection connection) {
	
	}

	@Override
	protected String getUrl() throws Exception {
		// On the SSP's host; the shared common query parameters are appended to it.
		String baseUrl = AdSession.getBaseUrl() + String.format("RBI/crash?from=%s&", "SSP_SDK") ;
		// For example, the base URL followed by RBI/crash?from=SSP_SDK& and then the common
		// parameters.
		return baseUrl+CommonParams.getParams() ;
	}

	@Override
	public String getName() {
		return CrashRequest.class.getSimpleName();
    }

	@Override
	public void run() {
		// 生成body
		body = buildCrashBody() ;
		// 判断是否需要上报
		if(TextUtils.isEmpty(body)) {
			LogUtils.w("没有异常日志上报") ;
			return ;
		}
		super.run();
	}
	
	@Override
    public int getMethod() {
        return RequestTypes.HttpMethod.POST ;
    }
}
