// Stand-in for the JD ad SDK's splash countdown view (obfuscated a.a.e): told the seconds left.
package com.jd.ad.sdk.a.a;

public interface e_2 {
    void a(b_2 ad, int secondsLeft);
}
