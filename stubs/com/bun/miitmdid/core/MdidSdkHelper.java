// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves: this device does
// not support it, so the listener hears "not supported" and no id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    private static final IdSupplier NO_ID = () -> "";

    private MdidSdkHelper() {
    }

    public static void InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, NO_ID);
    }
}
