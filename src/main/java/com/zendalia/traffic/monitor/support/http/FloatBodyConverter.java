/*
 * Parses the full response body text as a Float.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * float 类型转换
 */
final class FloatBodyConverter implements Converter<ResponseBody, Float> {
	static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

	@Override
	public Float convert(ResponseBody value) throws IOException {
		// Parsing follows Float.valueOf, rounded to float precision; unparsable text throws
		// NumberFormatException.
		return Float.valueOf(value.string());
	}
}
