/*
 * Fetches an IP address from the client-info URL and saves it in shared preferences under
 * ip_address. IpRequestTask describes the HTTP call, and this class handles the result; network
 * errors and failures are only logged.
 */
package app.ad.network;

import android.content.SharedPreferences;

import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class IpRequest extends BaseHttpTask {

    private SharedPreferences prefs;

    IpRequest() {
        prefs=Utils.getSp();
    }

    @Override
    public final void onResponse(HttpResponse resp) throws Exception {
        try {
            JSONObject jsonObj = new JSONObject(resp.getContent());
            JSONObject results = jsonObj.optJSONObject("data");
            // A missing data object leaves the stored value untouched. A data object without ip
            // makes optString return an empty string, and that overwrites the saved address.
            if (results != null) {
                String ip = results.optString("ip");
                prefs.edit().putString("ip_address", ip).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final HttpRequest createRequest() {
        return new IpRequestTask();
    }

    @Override
    public final void onNetworkError() {
        LogUtils.e("----- onNetworkError -----");
    }

    @Override
    public final void onFailure(String msg, int code) {
        LogUtils.e("----- onErrorReceived -----");
        LogUtils.e("----- eroCode : " + code);
        LogUtils.e("----- eroMsg : " + msg);
    }

    @Override
    public final void start() {
        super.start();
    }
}
