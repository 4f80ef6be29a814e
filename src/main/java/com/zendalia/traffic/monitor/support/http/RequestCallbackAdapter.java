/*
 * Bridges Retrofit's Callback<String> to the project's ResponseCallback. A 2xx response passes
 * either the raw body or, when the owning HttpRequest has a responseType, the body parsed with
 * Gson. Non-2xx codes, a null response and parse errors become onFailure with a descriptive
 * Throwable. After any parse attempt it also triggers ReportUtils.reportSavedTraffic.
 */
package com.zendalia.traffic.monitor.support.http;

import com.google.gson.Gson;
import com.zendalia.traffic.monitor.support.report.ReportUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RequestCallbackAdapter implements Callback<String> {

	/**
	 * Only responseType is read, and only when the response arrives, so changes made to the
	 * request before then are seen.
	 */
	final HttpRequest builder;
	final ResponseCallback callback;

	RequestCallbackAdapter(HttpRequest builder,
			ResponseCallback callback) {
		this.builder = builder;
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<String> call, Throwable t) {
		callback.onFailure(call, t);
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		// Exceptions thrown from the caller's callbacks are caught and printed here, so they do
		// not propagate into Retrofit.
		try {
			if (response == null) {
				callback.onFailure(call, new Throwable("请求结果reponse为空"));
				return;
			}
			int code = response.code();
			// Codes 200 to 299 count as success; e.g. a 204 with no body passes null to onSuccess,
			// and Gson also returns null for a null string.
			if (code >= 200 && code < 300) {
				if (builder.responseType == null) {
					callback.onSuccess(call, response.body());
				} else {
					try {
						Object ret = new Gson().fromJson(response.body(), builder.responseType);
						callback.onSuccess(call, ret);
					} catch (Exception e) {
						// 联网但接口未返回正确数据
						callback.onFailure(call, new Throwable("数据解析异常"));
						e.printStackTrace();
					}
					// Runs after both the parsed-success and the parse-failure paths, but only
					// when a responseType was set.
					ReportUtils.reportSavedTraffic();
				}
			} else {
				callback.onFailure(call, new Throwable("请求失败了..."));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
