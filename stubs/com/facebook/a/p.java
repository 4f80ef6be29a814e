// Stand-in for the Facebook SDK's app events logger under the obfuscated name the code calls
// (a.p): no caller reads events back, so they are dropped.
package com.facebook.a;

import android.content.Context;
import android.os.Bundle;

public final class p {
    private p() {
    }

    /** A new logger. */
    public static p b(Context context) {
        return new p();
    }

    /** Logs an event. */
    public void a(String eventName) {
    }

    /** Logs an event with its parameters. */
    public void a(String eventName, Bundle params) {
    }
}
