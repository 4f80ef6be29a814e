/*
 * Builds the JSON body of an ad request from a RequestConfig. build creates a RequestBuilder whose
 * constructor captures app, device, impression and network details. toJson then writes a single
 * object holding id, a one-element imp array, app, device and a fixed support_dp flag. Device
 * values are read from AdConfig2, shared preferences and system helpers when the builder is
 * constructed, so each build reflects the state at that moment.
 */
package app.ad.request;

import android.text.TextUtils;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;

import app.error.report.ErrorInfo;
import app.error.report.ErrorReporter;

import org.json.JSONException;
import org.json.JSONStringer;

public final class RequestBuilder {

    private AppInfo config;
    private DeviceInfo deviceInfo;
    private ImpInfo adData;
    private String sdkVersion = "1.1.0";
    private NetworkInfo networkInfo;

    /**
     * adConfig must be non-null, because its getValue() becomes the impression's slot type; a null
     * adConfig throws a NullPointerException here.
     */
    private RequestBuilder(RequestConfig requestConfig) {
        config = new AppInfo(requestConfig.appId, requestConfig.appName);
        deviceInfo = new DeviceInfo();
        adData = new ImpInfo(requestConfig.placementId, requestConfig.adConfig.getValue());
        networkInfo = new NetworkInfo();
    }

    public static String build(RequestConfig requestConfig) {
        return toJson(new RequestBuilder(requestConfig));
    }

    private static String toJson(RequestBuilder requestBuilder) {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object().key("id").value(AdConfig2.getRequestId());
            ImpInfo adData = requestBuilder.adData;
            if (adData != null) {
                jsonStringer.key("imp");
                // imp is always an array holding exactly one object. Its id is ImpInfo.impId,
                // which is AdConfig2.appId at construction.
                jsonStringer.array().object()
                        .key("id").value(adData.impId)
                        .key("slot_id").value(adData.slotId)
                        .key("slot_type").value(adData.slotType)
                        .endObject().endArray();
            }
            AppInfo config = requestBuilder.config;
            if (config != null) {
                jsonStringer.key("app");
                jsonStringer.object()
                        .key("id").value(config.appId)
                        .key("name").value(config.appName)
                        .key("ver").value(config.appVersion)
                        .key("bundle").value(config.bundleId)
                        .endObject();
            }
            DeviceInfo deviceInfo = requestBuilder.deviceInfo;
            if (deviceInfo != null) {
                jsonStringer.key("device");
                jsonStringer.object()
                        .key("ua").value(deviceInfo.ua)
                        .key("ip").value(deviceInfo.ip)
                        .key("oaid").value(deviceInfo.oaid)
                        .key("did").value(deviceInfo.did)
                        .key("dpid").value(deviceInfo.dpid)
                        .key("mac").value(deviceInfo.mac)
                        .key("carrier").value(deviceInfo.carrier)
                        .key("make").value(deviceInfo.make)
                        .key("model").value(deviceInfo.model)
                        .key("os").value(deviceInfo.os)
                        .key("osv").value(deviceInfo.osv)
                        .key("w").value(deviceInfo.width)
                        .key("h").value(deviceInfo.height)
                        .key("connection_type").value(deviceInfo.connectionType)
                        .key("device_type").value(deviceInfo.deviceType)
                        .endObject();
            }
            // support_dp is always written as false and closes the top-level object, so it must
            // stay the last key.
            jsonStringer.key("support_dp").value(false)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("    requestJson  error !!! " + jsonStringer.toString());
            ErrorReporter.getInstance().reportError(new ErrorInfo(), -1, "    requestJson  error !!! " + jsonStringer.toString());
        }
        // This line is also reached after an exception, so the caller may receive truncated,
        // unbalanced JSON rather than an error.
        return jsonStringer.toString();
    }

    /**
     * Holds the app section. The appName argument is stored as bundleId, and the name that gets
     * serialized is looked up from it.
     */
    static final class AppInfo {
        private String appId;
        private String appName;
        private String bundleId;
        private String appVersion;

        AppInfo(String appId, String appName) {
            // Empty or null values fall back to AdConfig2. For example, AppInfo("",
            // "com.example.app") gives appId = AdConfig2.appId, bundleId = "com.example.app" and
            // appName = AdConfig2.getAppName("com.example.app").
            if (TextUtils.isEmpty(appId))
                this.appId = AdConfig2.appId;
            else {
                this.appId = appId;
            }
            if (TextUtils.isEmpty(appName))
                this.bundleId = AdConfig2.getPackageName();
            else {
                this.bundleId = appName;
            }
            this.appName = AdConfig2.getAppName(this.bundleId);
            appVersion = AdConfig2.getAppVersion();
        }

    }

    /**
     * Field initializers run before the constructor body, so every new DeviceInfo queries the user
     * agent, carrier, identifiers, IP and network type again.
     */
    public static final class DeviceInfo {
        private int width;
        private int height;
        /**
         * This is an empty string when no web user agent has been saved under UA_KEY_web.
         */
        private String ua = Utils.getSp().getString("UA_KEY_web", "");
        private int carrier = SystemUtils.getOperatorsName();
        private String make = AdConfig2.getMake();
        private String ip = NetworkUtils.getIpAddress();
        private int os = 2;
        private String oaid;
        private String did = AdConfig2.getDeviceId();
        private String dpid = AdConfig2.getDpid();
        private String mac = AdConfig2.getMac();
        private String model = AdConfig2.getModel();
        private String osv = AdConfig2.getOsVersion();
        private int deviceType = AdConfig2.getDeviceType();
        /**
         * Negative network types are clamped, so -1 becomes 0 and the JSON never carries a
         * negative connection_type.
         */
        private int connectionType = Math.max(0, NetworkUtils.getNetworkType());

        public DeviceInfo() {
            // Index 0 is taken as the width and index 1 as the height.
            int[] size = Utils.getScreenSize(false);
            width = size[0];
            height = size[1];
            // A stored oaId is used when it is non-empty; if it is missing or saved as an empty
            // string, the dpid is used instead.
            String oaId = Utils.getSp().getString("oaId", AdConfig2.getDpid());
            oaid = TextUtils.isEmpty(oaId) ? AdConfig2.getDpid() : oaId;
        }
    }

    static final class ImpInfo {
        /**
         * This is taken from AdConfig2.appId when the object is created, independent of the appId
         * in RequestConfig.
         */
        private String impId = AdConfig2.appId;
        private String slotId;
        private int slotType;

        ImpInfo(String slotId, int slotType) {
            this.slotId = slotId;
            this.slotType = slotType;
        }

    }

    /**
     * Collects connection and cell details at construction, clamping networkType to at least 0
     * just as DeviceInfo does.
     */
    static final class NetworkInfo {
        private String ip = NetworkUtils.getIpAddress();
        private int networkType = Math.max(0, NetworkUtils.getNetworkType());
        private int operatorsName = SystemUtils.getOperatorsName();
        private String cellularId = SystemUtils.getCellularId();
        private String lac = SystemUtils.getLac();
        private String mcc = SystemUtils.getMcc();
        private String bssId = SystemUtils.getBssId();
        private String netWorkId = NetworkUtils.getNetWorkID();

        private String ssid = NetworkUtils.getSSID();
        private int lksd = NetworkUtils.getLksd();
        private int rssi = NetworkUtils.getRssi();
        private int roaming = NetworkUtils.isRoaming();
        private String wifiMac = NetworkUtils.getWifiMac();
    }


}
