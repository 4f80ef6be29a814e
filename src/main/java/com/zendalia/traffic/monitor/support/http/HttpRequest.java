/*
 * Builder that collects a URL, form or query parameters, JSON bodies and an optional response
 * type, then issues one asynchronous Retrofit call. Setters return the same object for chaining.
 * execute builds an OkHttp client with the network interceptor and the platform hostname verifier,
 * extends the URL through DeviceInfoProducer, and picks an ApiService method from the parameters
 * present. The result goes to RequestCallbackAdapter, which reads responseType to decide whether
 * to parse the body as JSON.
 */
package com.zendalia.traffic.monitor.support.http;

import android.text.TextUtils;

import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.utils.DeviceInfoProducer;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpRequest<T> {
	private String baseUrl;
	private String url;

	private Retrofit.Builder retrofitBuilder;

	/**
	 * Read by addHeaders, which adds every entry to an outgoing request builder.
	 */
	private Map<String, String> headers;			// 请求头

	private Map<String, String> formParams;			// form参数
	private Map<String, String> queryParams;		// query参数
	private String jsonBody;						// json参数，通过POST发送数据
	private String jsonBodyAlt;						// json参数, 通过PATCH发送数据

	private Interceptor cacheInterceptor;		// 缓存拦截器
	private Interceptor networkInterceptor;		// 网络拦截器

	private boolean cacheEnabled = true;
	private boolean forceNetwork = false;
	private boolean retryEnabled = true;

	/**
	 * Package-private so RequestCallbackAdapter can read it; when null, the raw body string is
	 * passed to onSuccess unparsed.
	 */
	Class<T> responseType;

	/**
	 * Retrofit.Builder.baseUrl throws for a null or unparsable URL, so a bad base fails at
	 * construction rather than in execute.
	 */
	public HttpRequest(String baseUrl) {
		this.cacheInterceptor = new CacheControlInterceptor(this);
		this.networkInterceptor = new NetworkInterceptor(this);
		this.baseUrl = baseUrl;
		retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);
	}

	/**
	 * Keeps the caller's map itself; a non-null form map makes execute send a form POST.
	 */
	public HttpRequest setFormParams(Map<String, String> map) {
		if (map == null) {
			throw new NullPointerException("map集合为空");
		}
		formParams = map;
		return this;
	}

	/**
	 * Builds a TLS socket factory from the platform's default key and trust managers; if the
	 * context cannot be created, the exception is swallowed and null is returned.
	 */
	public static SSLSocketFactory createTlsSocketFactory() {
		SSLSocketFactory socketFactory = null;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslContext.init(null,
					null,
					new SecureRandom());
			socketFactory = sslContext.getSocketFactory();

		} catch (Exception e) {
		}
		return socketFactory;
	}

	/**
	 * Null or empty URLs are rejected at once; the value may be relative to the base URL, and
	 * execute later rewrites it with device query data.
	 */
	public HttpRequest setUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("Illegal URL: " + url);
		}
		this.url = url;
		return this;
	}

	/**
	 * A query map on its own selects a GET with query; combined with form parameters it selects a
	 * form POST with the query in the URL.
	 */
	public HttpRequest setQueryParams(Map<String, String> map) {
		if (map == null) {
			throw new NullPointerException(
					"map集合为空");
		}
		queryParams = map;
		return this;
	}

	/**
	 * A raw Class is accepted and stored unchecked into the generic field; once set, successful
	 * bodies are parsed with Gson into this type.
	 */
	public HttpRequest setResponseType(Class clazz) {
		if (clazz == null) {
			throw new NullPointerException(
					"class对象为空");
		}
		responseType = clazz;
		return this;
	}

	/**
	 * Each call builds a new OkHttp client and Retrofit instance from the shared builder, then
	 * sends the request asynchronously.
	 */
	public void execute(ResponseCallback callback) {
		if (retrofitBuilder == null) {
			throw new NullPointerException(
					"Retrofit.Builder对象为空,请先调用create方法");
		}

		OkHttpClient httpClientBuilder = new OkHttpClient.Builder()
				.hostnameVerifier(createHostnameVerifier())
				.addInterceptor(networkInterceptor).build();

		// Needed because every ApiService method returns Call<String>; without a factory that
		// handles String, Retrofit could not create a converter for that return type.
		retrofitBuilder.addConverterFactory(PrimitiveConverterFactory.create());
		retrofitBuilder.client(httpClientBuilder);

		Retrofit retrofit = retrofitBuilder.build();
		ApiService service = retrofit.create(ApiService.class);

		Call<String> call = null;
		// The constructor always sets baseUrl or throws, so in practice this check fails only when
		// setUrl was never called.
		if (url == null || baseUrl == null) {
			throw new NullPointerException("缺少调用必要的方法");
		} else {
			url = DeviceInfoProducer.getInstance(AppContextHolder.getContext()).buildQueryString(url);
		}
		// The request type is chosen in this order: form and query, form only, query only, no
		// parameters at all, then JSON. Form parameters win over JSON bodies, and a query map with
		// a JSON body still yields a GET; e.g. form {a:1} with no query gives postForm.
		if (formParams != null && queryParams != null) {
			call = service.postFormWithQuery(url, formParams, queryParams);
		} else if (formParams != null && queryParams == null) {
			call = service.postForm(url, formParams);
		} else if (formParams == null && queryParams != null) {
			call = service.getWithQuery(url, queryParams);
		} else if (formParams == null && queryParams == null && jsonBody == null&&jsonBodyAlt==null) {
			call = service.getRequest(url);
		} else {
			// JSON POST is preferred over PATCH when both are non-empty; if the non-null bodies
			// are empty, neither branch matches and no call is made.
			if (!TextUtils.isEmpty(jsonBody)) {
				call = service.postJson(url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody));
			}else if (!TextUtils.isEmpty(jsonBodyAlt)){
				call = service.patchJson(url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBodyAlt));
			}
		}
		// When no call was chosen the callback is never invoked.
		if (call != null) {
			// Asynchronous; on Android, Retrofit delivers the adapter's callbacks on the main
			// thread.
			call.enqueue(new RequestCallbackAdapter(this,
					callback));
		}
	}

	/**
	 * Uses addHeader, so headers already on the builder with the same name are kept alongside;
	 * does nothing when the map is null or empty.
	 */
	void addHeaders(Request.Builder builder) {

		if (headers != null) {
			if (headers.size() > 0) {
				Set<Map.Entry<String, String>> set = headers.entrySet();
				for (Map.Entry<String, String> entry : set) {
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	/**
	 * Returns a new verifier on each call; it defers to the platform's default HttpsURLConnection
	 * verifier.
	 */
	public static HostnameVerifier createHostnameVerifier() {
		return new PlatformHostnameVerifier();
	}

}
