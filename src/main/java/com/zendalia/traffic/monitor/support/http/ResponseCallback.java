/*
 * Callback that receives either a typed result or the failure of a request.
 */
package com.zendalia.traffic.monitor.support.http;

import retrofit2.Call;

/**
 * Description 请求结果回调
 */
public interface ResponseCallback<T> {
	void onSuccess(Call<String> call, T result);

	void onFailure(Call<String> call, Throwable t);
}
