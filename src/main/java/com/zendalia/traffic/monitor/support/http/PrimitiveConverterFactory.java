/*
 * Retrofit converter factory for String and for the primitive types and their boxed forms. Request
 * values of these types are sent as UTF-8 plain text. Response bodies are read as text and parsed
 * into the requested type by one shared singleton converter per type. Returning null for any other
 * type tells Retrofit to try the next registered factory.
 */
package com.zendalia.traffic.monitor.support.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义 Converter 工厂类，可以将字节数据转换为基础类型
 */
public final class PrimitiveConverterFactory extends Converter.Factory {

	/**
	 * Private so instances come only through create.
	 */
	private PrimitiveConverterFactory(){}

	public static PrimitiveConverterFactory create() {
		return new PrimitiveConverterFactory();
	}

	/**
	 * All listed types share one converter that writes String.valueOf(value); e.g. an int 7
	 * becomes the text body "7".
	 */
	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		if (type == String.class
				|| type == boolean.class
				|| type == Boolean.class
				|| type == byte.class
				|| type == Byte.class
				|| type == char.class
				|| type == Character.class
				|| type == double.class
				|| type == Double.class
				|| type == float.class
				|| type == Float.class
				|| type == int.class
				|| type == Integer.class
				|| type == long.class
				|| type == Long.class
				|| type == short.class
				|| type == Short.class) {
			return StringBodyConverter.INSTANCE;
		}
		return null;
	}

	/**
	 * Types are matched by identity, so generic or subclass types never match; ApiService's
	 * Call<String> resolves to StringBodyConverter2.
	 */
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		if (type == String.class) {
			return StringBodyConverter2.INSTANCE;
		} else if (type == Boolean.class || type == boolean.class) {
			return BooleanBodyConverter.INSTANCE;
		} else if (type == Byte.class || type == byte.class) {
			return ByteBodyConverter.INSTANCE;
		} else if (type == Character.class || type == char.class) {
			return CharacterBodyConverter.INSTANCE;
		} else if (type == Double.class || type == double.class) {
			return DoubleBodyConverter.INSTANCE;
		} else if (type == Float.class || type == float.class) {
			return FloatBodyConverter.INSTANCE;
		} else if (type == Integer.class || type == int.class) {
			return IntegerBodyConverter.INSTANCE;
		} else if (type == Long.class || type == long.class) {
			return LongBodyConverter.INSTANCE;
		} else if (type == Short.class || type == short.class) {
			return ShortBodyConverter.INSTANCE;
		}

		// Null lets Retrofit fall through to later factories, or fail if none handles the type.
		return null;
	}
}
