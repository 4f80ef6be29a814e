/*
 * Copies each outgoing OkHttp request, lets HttpRequest add headers to the copy, and sends the
 * copy on.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the request's headers to every call it makes.
 */
class NetworkInterceptor implements Interceptor {

	final HttpRequest builder;

	NetworkInterceptor(HttpRequest builder) {
		this.builder = builder;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Requests are immutable, so headers go onto a new builder.
		Request.Builder requestBuilder = chain.request().newBuilder();
		builder.addHeaders(requestBuilder);
		return chain.proceed(requestBuilder.build());
	}
}
