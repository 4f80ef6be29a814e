/*
 * Certificate checks delegate to the platform's default X509 trust manager. It is found by
 * initializing the default TrustManagerFactory with a null KeyStore, which selects the system
 * trust store. Each instance loads it on creation; a GeneralSecurityException, or a factory with
 * no X509TrustManager, makes construction fail with IllegalStateException. Client checks, server
 * checks and accepted issuers return or throw whatever the platform manager does.
 */
package app.async.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
    private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

    private static X509TrustManager loadPlatformTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    // The first X509TrustManager found is used and any later ones are ignored.
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return platformTrustManager.getAcceptedIssuers();
    }
}
