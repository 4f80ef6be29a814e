/*
 * Retrofit interface for the request shapes that HttpRequest.execute chooses between: form POST,
 * form POST with a query string, JSON POST, JSON PATCH, and GET with or without query parameters.
 * Each method takes its target through @Url, so one interface serves any endpoint, and each call
 * yields the body as a String, which depends on PrimitiveConverterFactory being registered.
 */
package com.zendalia.traffic.monitor.support.http;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    // POST请求表单
    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> map);

    //POST请求表单 带query参数
    @FormUrlEncoded
    @POST
    Call<String> postFormWithQuery(@Url String url, @FieldMap Map<String, String> form, @QueryMap Map<String, String> query);

    // POST请求JSON
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Call<String> postJson(@Url String url, @Body RequestBody route);

    //PATCH请求JSON
    @Headers("Content-type:application/json;charset=UTF-8")
    @PATCH
    Call<String> patchJson(@Url String url, @Body RequestBody route);

    //GET请求 带参
    @GET
    Call<String> getWithQuery(@Url String url, @QueryMap Map<String, String> map);

    //GET简单请求 一点参数都没有
    @GET
    Call<String> getRequest(@Url String url);
}
