/*
 * Sends the app's server requests (init, check-in, account info, video reward coins, payout apply,
 * detail and confirm, and two kinds of report) and returns at once, with results arriving only
 * through callbacks. Each request is an HttpRequest built from ApiUrls.baseUrl(), an endpoint from
 * ApiUrls, a response bean class and a per-request callback object. The callback objects pass a
 * parsed bean first to isValidResponse and then to dispatchSuccess. Error code 10002 starts a
 * fresh init request instead of reaching the caller directly. The update check and downloadText
 * bypass HttpRequest and call xUtils' x.http() directly.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.model.CommonBean;
import com.zendalia.traffic.monitor.model.InitBean;
import com.zendalia.traffic.monitor.model.PayoutConfirmBean;
import com.zendalia.traffic.monitor.model.PayoutDetailBean;
import com.zendalia.traffic.monitor.model.PayoutRequestBean;
import com.zendalia.traffic.monitor.model.VideoCoinBean;
import com.zendalia.traffic.monitor.support.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActionFlagStore {

    /**
     * The InitBean response goes to an InitResponseCallback holding the caller's callback.
     * isValidResponse also calls this method when the server returns error code 10002.
     */
    public static void fetchInit(final CoinRequestCallback callback, final int retryCount) {
        HttpRequest<InitBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.activateUrl);
        httpRequest.setResponseType(InitBean.class);
        httpRequest.execute(new InitResponseCallback(callback));
    }

    /**
     * onSuccess receives the whole response bean, not its data, as dispatchSuccess shows, so its
     * parameter is typed as Object to serve every bean type.
     */
    public interface CoinRequestCallback {
        void onSuccess(Object t);

        void onError(int code, String message);
    }

    public interface StringResultCallback {
        void onSuccess(String url);
        void onError(Throwable t, boolean b);
    }

    /**
     * Returns false only for error_code 10002, after starting a new init request whose result goes
     * to a TypedResultCallback built from retryCount and the original callback; the caller must
     * then drop this response. Every other code, including non-zero errors, returns true and is
     * left to dispatchSuccess. commonBean must not be null.
     */
    static boolean isValidResponse(CommonBean commonBean, int retryCount, final CoinRequestCallback callback) {
        if (commonBean.error_code == 10002) {
            fetchInit(new TypedResultCallback(retryCount, callback), 1);
            return false;
        }
        return true;
    }

    /**
     * Turns the bean into one callback call: a non-zero error_code gives onError with that code
     * and error_msg, code 0 with null data gives onError(200, fixed message), and code 0 with data
     * gives onSuccess with the whole bean. For example, error_code 0 with getData() null ends in
     * onError(200, ...).
     */
    static void dispatchSuccess(CommonBean commonBean, CoinRequestCallback callback) {
        int code = commonBean.error_code;
        if (code != 0) {
            callback.onError(code, commonBean.error_msg);
        } else {
            Object data = commonBean.getData();
            if (data == null) {
                callback.onError(200, "数据解析异常");
                return;
            }
            callback.onSuccess(commonBean);
        }
    }

    public static void checkIn(final CoinRequestCallback callback) {
        HttpRequest<CheckInBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.checkinRewardUrl);
        httpRequest.setResponseType(CheckInBean.class);
        httpRequest.execute(new CheckInCallback(callback));
    }

    public static void getAccountInfo(final CoinRequestCallback callback) {
        HttpRequest<AccountInfoBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.accountInfoUrl);
        httpRequest.setResponseType(AccountInfoBean.class);
        httpRequest.execute(new AccountInfoCallback(callback));
    }

    public static void getVideoCoins(final CoinRequestCallback callback) {
        HttpRequest<VideoCoinBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        Map<String, String> map = new HashMap<>();
        map.put("type", "inmobi");
        httpRequest.setUrl(ApiUrls.videoRewardUrl);
        httpRequest.setResponseType(VideoCoinBean.class);
        // These parameters go in the query string, whereas requestPayout sends its map as form
        // parameters.
        httpRequest.setQueryParams(map);
        httpRequest.execute(new VideoCoinCallback(callback));
    }

    public static void requestPayout(HashMap<String, String> map, final CoinRequestCallback callback) {
        HttpRequest<PayoutRequestBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.withdrawalApplyUrl);
        httpRequest.setResponseType(PayoutRequestBean.class);
        // The caller's map is sent as form fields, so all payout fields must already be in it.
        httpRequest.setFormParams(map);
        httpRequest.execute(new PayoutRequestCallback(callback));
    }

    public static void getPayoutDetail(final CoinRequestCallback callback) {
        HttpRequest<PayoutDetailBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.withdrawalDetailUrl);
        httpRequest.setResponseType(PayoutDetailBean.class);
        httpRequest.execute(new PayoutDetailCallback(callback));
    }

    public static void confirmPayout(final CoinRequestCallback callback) {
        HttpRequest<PayoutConfirmBean> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.withdrawalConfirmUrl);
        httpRequest.setResponseType(PayoutConfirmBean.class);
        httpRequest.execute(new PayoutConfirmCallback(callback));
    }

    /**
     * Fetches a JSON file from a fixed URL outside ApiUrls, and its result goes to a
     * ToastCancelCallback wrapping the listener. An exception thrown while building or starting
     * the request is printed, and the listener then hears nothing.
     */
    public static void checkUpdate(final StringResultCallback listener) {
        try {
            RequestParams params = new RequestParams("https://files.example/traffic_monitor/update.json");
            x.http().get(params, new ToastCancelCallback(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userInfo goes as the query parameter "data", and isNeedReport is handed to
     * ReportOnFailureCallback for the failure path.
     */
    public static void reportUserInfo(final String userInfo, final boolean isNeedReport) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", userInfo);
        HttpRequest<String> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.timingReportUrl);
        httpRequest.setQueryParams(params);
        httpRequest.execute(new ReportOnFailureCallback(isNeedReport));
    }

    /**
     * The lock covers only building the request and the execute call. On failure,
     * ReportActionCallback stores the request URL, which includes this action, if reportOnFailure
     * is true.
     */
    public static synchronized void setFlag(String action, final boolean reportOnFailure) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        HttpRequest<String> httpRequest = new HttpRequest<>(ApiUrls.baseUrl());
        httpRequest.setUrl(ApiUrls.immediateReportUrl);
        httpRequest.setQueryParams(params);
        httpRequest.execute(new ReportActionCallback(reportOnFailure));
    }

    public static void downloadText(String url) {
        try {
            RequestParams params = new RequestParams(url);
            // The response goes to EmptyCommonCallback, and nothing comes back to the caller of
            // this method.
            x.http().get(params, new EmptyCommonCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
