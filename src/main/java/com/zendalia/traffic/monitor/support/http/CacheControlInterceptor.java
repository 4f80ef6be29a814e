/*
 * OkHttp interceptor that adjusts caching around a call depending on whether the device is online.
 * When offline it forces the request to be answered from cache. It then rewrites the response's
 * Cache-Control header: online it disables caching, offline it allows stale cached copies up to
 * one day old.
 */
package com.zendalia.traffic.monitor.support.http;

import android.util.Log;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description 缓存控制拦截器
 */
class CacheControlInterceptor implements Interceptor {

	final HttpRequest builder;

	CacheControlInterceptor(HttpRequest builder) {
		this.builder = builder;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		//    无网络时从缓存中读取
		if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
			request = request.newBuilder()
					.cacheControl(CacheControl.FORCE_CACHE)
					.build();
		}
		Response response = chain.proceed(request);

		// Connectivity is checked again here rather than reused from before the call, so a change
		// during the call decides which header is written.
		if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
			Log.e("RetrofitManager", "有网络");
			int maxAge = 0;
			// 设置不缓存
			response = response.newBuilder()
					.header("Cache-Control", "public, max-age=" + maxAge)
					.removeHeader("Pragma")
					.build();
		} else {
			Log.e("RetrofitManager", "无网络");
			// 60 * 60 * 24 = 86400 seconds, so stale entries up to one day old are accepted.
			int maxStale = 60 * 60 * 24;
			response = response.newBuilder()
					.header("Cache-Control",
							"public, only-if-cached, max-stale=" + maxStale)
					.removeHeader("Pragma")

					.build();
		}
		return response;
	}
}
