/*
 * Reads the response body as text and parses it as a Long.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * long 类型转换
 */
final class LongBodyConverter implements Converter<ResponseBody, Long> {
	static final LongBodyConverter INSTANCE = new LongBodyConverter();

	@Override
	public Long convert(ResponseBody value) throws IOException {
		// The body must be decimal digits with an optional sign; whitespace or overflow throws
		// NumberFormatException.
		return Long.valueOf(value.string());
	}
}
