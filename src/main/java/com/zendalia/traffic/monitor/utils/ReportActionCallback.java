package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import http.HttpCall;

final class ReportActionCallback implements ResponseCallback<String> {

    final boolean reportOnFailure;

    ReportActionCallback(boolean reportOnFailure) {
        this.reportOnFailure = reportOnFailure;
    }

    @Override
    public void onSuccess(HttpCall<String> call, String s) {
    }

    @Override
    public void onFailure(HttpCall<String> call, Throwable e) {
        Logger.error("fza", "failed:" + call.request().url().url().toString());
        // The failed URL is saved through ReportUserInfoDao only when reportOnFailure is set;
        // otherwise the failure is only logged.
        if (reportOnFailure) {
            new ReportUserInfoDao().saveReport(new ReportUserInfoBean(call.request().url().url().toString()));
        }
    }
}
