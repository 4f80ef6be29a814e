/*
 * Converts a response body into exactly one Character.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description 字符类型转换
 */
final class CharacterBodyConverter implements Converter<ResponseBody, Character> {
	static final CharacterBodyConverter INSTANCE = new CharacterBodyConverter();

	@Override
	public Character convert(ResponseBody value) throws IOException {
		String string = value.string();
		// Any other length is rejected with an IOException stating that length, including empty
		// bodies and a trailing newline; e.g. "ab" fails with length 2.
		if (string.length() != 1) {
			throw new IOException("Expected body of length 1 for Character conversion but was "
					+ string.length());
		}
		return string.charAt(0);
	}
}
