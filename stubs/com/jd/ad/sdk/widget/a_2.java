// Stand-in for the JD ad SDK's OAID provider (obfuscated widget.a): the app supplies the device's
// OAID through it.
package com.jd.ad.sdk.widget;

public abstract class a_2 {
    /** The OAID. */
    public abstract String a();
}
