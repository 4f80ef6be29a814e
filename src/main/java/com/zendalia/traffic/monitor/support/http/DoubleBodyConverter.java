/*
 * Parses the full response body text as a Double.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * double 类型转换
 */
final class DoubleBodyConverter implements Converter<ResponseBody, Double> {
	static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

	@Override
	public Double convert(ResponseBody value) throws IOException {
		// Double.valueOf trims surrounding whitespace and accepts forms such as "1e3" or "NaN";
		// unparsable text throws NumberFormatException.
		return Double.valueOf(value.string());
	}
}
