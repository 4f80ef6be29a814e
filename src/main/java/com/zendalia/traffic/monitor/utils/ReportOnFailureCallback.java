/*
 * Ignores successful responses. On failure it logs the request URL and, when built with
 * reportOnFailure, stores that URL as a ReportUserInfoBean through ReportUserInfoDao.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class ReportOnFailureCallback implements ResponseCallback<String> {
    final boolean reportOnFailure;

    ReportOnFailureCallback(boolean reportOnFailure) {
        this.reportOnFailure = reportOnFailure;
    }

    @Override
    public void onSuccess(Call<String> call, String responseBean) {
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Logger.logError("fza", "failed:"+call.request().url().url().toString());
        // With the flag off, a failure is only logged and nothing is saved.
        if (reportOnFailure)
            new ReportUserInfoDao().saveReport(new ReportUserInfoBean(call.request().url().url().toString()));
    }
}
