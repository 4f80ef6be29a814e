/*
 * Parses the whole response body as a decimal Integer.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * int 类型转换
 */
final class IntegerBodyConverter implements Converter<ResponseBody, Integer> {
	static final IntegerBodyConverter INSTANCE = new IntegerBodyConverter();

	@Override
	public Integer convert(ResponseBody value) throws IOException {
		// No trimming is done: " 42", "42\n" and values beyond int range all throw
		// NumberFormatException.
		return Integer.valueOf(value.string());
	}
}
