/*
 * Response-body converter that returns the whole body as a String.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class StringBodyConverter2 implements Converter<ResponseBody, String> {
	static final StringBodyConverter2 INSTANCE = new StringBodyConverter2();

	@Override
	public String convert(ResponseBody value) throws IOException {
		// string() reads the body fully into memory and closes it, so it can be consumed only
		// once.
		return value.string();
	}
}
