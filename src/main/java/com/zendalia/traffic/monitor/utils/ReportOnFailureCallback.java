package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import h.b_2;

/**
 * Success is ignored. On failure the request URL is logged and, if reportOnFailure is set, saved
 * through ReportUserInfoDao as a report.
 */
final class ReportOnFailureCallback implements ResponseCallback<String> {
    final boolean reportOnFailure;

    ReportOnFailureCallback(boolean reportOnFailure) {
        this.reportOnFailure = reportOnFailure;
    }

    @Override
    public void onSuccess(b_2<String> call, String responseBean) {
    }

    @Override
    public void onFailure(b_2<String> call, Throwable t) {
        Logger.logText("fza", "failed:"+call.request().url().url().toString());
        if (reportOnFailure)
            new ReportUserInfoDao().saveReport(new ReportUserInfoBean(call.request().url().url().toString()));
    }
}
