/*
 * Turns a response body into a Boolean by reading it fully as text.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description boolean 类型转换
 */
final class BooleanBodyConverter implements Converter<ResponseBody, Boolean> {
	static final BooleanBodyConverter INSTANCE = new BooleanBodyConverter();

	@Override
	public Boolean convert(ResponseBody value) throws IOException {
		// Boolean.valueOf gives true only for the text "true" ignoring case; any other body,
		// including "1" or text with surrounding whitespace, gives false rather than an error.
		return Boolean.valueOf(value.string());
	}
}
