// Stand-in for the InMobi ad SDK (com.inmobi), which no registry serves: keeps the account id the
// SDK is initialised with.
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    private static String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent) {
        InMobiSdk.accountId = accountId;
    }

    /** Whether the SDK was initialised with an account id. */
    public static boolean isInitialized() {
        return !TextUtils.isEmpty(accountId);
    }
}
