/*
 * Parses the whole response body as a decimal Short.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description short 类型转换
 */
final class ShortBodyConverter implements Converter<ResponseBody, Short> {
	static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

	@Override
	public Short convert(ResponseBody value) throws IOException {
		// Short.valueOf throws NumberFormatException for non-numeric text or values outside -32768
		// to 32767.
		return Short.valueOf(value.string());
	}
}
