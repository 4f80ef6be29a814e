// Stand-in for the Facebook SDK's entry point under the obfuscated name the code calls (B, the
// SDK's initialiser): nothing is sent anywhere, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class B {
    private B() {
    }

    /** Initialises the SDK. */
    public static void d(Context context) {
    }
}
