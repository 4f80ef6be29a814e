/*
 * Contract for reporting account details, and a status code with a message, back to a caller.
 */
package com.zendalia.traffic.monitor.support.account.callback;

import com.zendalia.traffic.monitor.model.AccountInfoBean;

public interface ReportCallback {
    // 上报账号信息
    void onAccountInfo(AccountInfoBean accountInfoBean);

    // 上报状态信息
    void onReport(int errorCode, String errorMsg);
}
