/*
 * Handles the response to setFlag's report request and ignores the body on success. On failure it
 * logs the request URL. If reportOnFailure is true, it also stores the full URL, whose query
 * includes the action, through ReportUserInfoDao so the failed report is kept.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class ReportActionCallback implements ResponseCallback<String> {

    final boolean reportOnFailure;

    ReportActionCallback(boolean reportOnFailure) {
        this.reportOnFailure = reportOnFailure;
    }

    @Override
    public void onSuccess(Call<String> call, String s) {
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        Logger.logError("fza", "failed:" + call.request().url().url().toString());
        if (reportOnFailure) {
            new ReportUserInfoDao().saveReport(new ReportUserInfoBean(call.request().url().url().toString()));
        }
    }
}
