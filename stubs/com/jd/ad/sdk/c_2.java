// Stand-in for the JD ad SDK's config (obfuscated c): the app id, built by c_2.a_2.
package com.jd.ad.sdk;

public final class c_2 {
    final String appId;

    private c_2(String appId) {
        this.appId = appId;
    }

    public static class a_2 {
        private String appId;

        /** Sets the app id. */
        public a_2 a(String appId) {
            this.appId = appId;
            return this;
        }

        /** Builds the config. */
        public c_2 a() {
            return new c_2(appId);
        }
    }
}
