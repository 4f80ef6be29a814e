/*
 * Hostname verifier that hands every check to the current default HttpsURLConnection verifier.
 */
package com.zendalia.traffic.monitor.support.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslsession) {
        // The default is looked up on each call, so a later change to it takes effect immediately.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
