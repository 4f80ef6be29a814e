/*
 * Checks hostnames by delegating to the platform default verifier. That verifier is captured once
 * when the class loads, so later changes to the default are not seen here.
 */
package app.async.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier
{
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
