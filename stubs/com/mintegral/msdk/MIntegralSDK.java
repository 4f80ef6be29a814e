// Stand-in for the Mintegral ad SDK (com.mintegral.msdk), which no registry serves: keeps the app id
// the SDK is initialised with. The ads ask it whether they can be served and answer through it,
// later on the main thread.
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MIntegralSDK {
    private static String appId;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** The stand-in collects no user data, whatever the consent. */
    public void setUserPrivateInfoType(Context context, String type, int status) {
    }

    public void init(Map<String, String> configuration, Context context) {
        appId = configuration.get("appId");
    }

    /** Null when an ad can be served for the unit id, else why not. */
    public static String refusal(String unitId) {
        if (TextUtils.isEmpty(appId)) return "MTG SDK not initialised with an app id";
        return TextUtils.isEmpty(unitId) ? "empty unit id" : null;
    }
}
