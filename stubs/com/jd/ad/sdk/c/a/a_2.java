// Stand-in for the JD ad SDK's error (obfuscated c.a.a): its code and message.
package com.jd.ad.sdk.c.a;

public final class a_2 {
    public final int a;
    private final String message;

    public a_2(int code, String message) {
        a = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return a + ": " + message;
    }
}
