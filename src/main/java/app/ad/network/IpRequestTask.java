/*
 * Describes the IP lookup as a GET to AdSession.getClientInfoUrl() with an empty body and no extra
 * connection settings. IpRequest supplies it from createRequest and handles its response.
 */
package app.ad.network;

import java.net.HttpURLConnection;

import ad.core.AdSession;
import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import ad.sdk.core.main.app.net.http.HttpRequest;

final class IpRequestTask extends HttpRequest {

    IpRequestTask() {
        super(ContentType.DEFAULT);
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final String getUrl() throws Exception {
        return AdSession.getClientInfoUrl();
    }

    @Override
    public final String getName() {
        // This name resolves to "IpRequestTask".
        return IpRequestTask.class.getSimpleName();
    }

    @Override
    public final int getMethod() {
        return RequestTypes.HttpMethod.GET;
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {

    }

}
