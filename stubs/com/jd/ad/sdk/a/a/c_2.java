// Stand-in for the JD ad SDK's splash load listener (obfuscated a.a.c).
package com.jd.ad.sdk.a.a;

public interface c_2 {
    /** The splash ad loaded. */
    void a(b_2 ad);

    /** The splash ad failed to load. */
    void a(b_2 ad, com.jd.ad.sdk.c.a.a_2 error);
}
