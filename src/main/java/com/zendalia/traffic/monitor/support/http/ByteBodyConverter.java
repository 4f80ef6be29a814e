/*
 * Parses a whole response body as a decimal Byte.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description 字节类型转换
 */
final class ByteBodyConverter implements Converter<ResponseBody, Byte> {
	static final ByteBodyConverter INSTANCE = new ByteBodyConverter();

	@Override
	public Byte convert(ResponseBody value) throws IOException {
		// Byte.valueOf throws NumberFormatException for non-numeric text or values outside -128 to
		// 127, e.g. "200".
		return Byte.valueOf(value.string());
	}
}
