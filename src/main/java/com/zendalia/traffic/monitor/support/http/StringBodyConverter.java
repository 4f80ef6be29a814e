/*
 * Request-body converter that sends any value as UTF-8 plain text, using its String.valueOf form.
 */
package com.zendalia.traffic.monitor.support.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class StringBodyConverter<T> implements Converter<T, RequestBody> {
	/**
	 * The converter holds no state, so one shared instance serves every type.
	 */
	static final StringBodyConverter<Object> INSTANCE = new StringBodyConverter<Object>();
	private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

	private StringBodyConverter() {
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		// A null value becomes the four-character text "null", since String.valueOf maps null that
		// way.
		return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
	}
}
