/*
 * Builds the POST for an ad request: the body is the JSON text from RequestBuilder.build encoded
 * as UTF-8, and the target url comes from AdSession. No extra connection settings are added.
 */
package app.ad.load;

import app.ad.request.RequestBuilder;
import app.ad.request.RequestConfig;

import ad.core.AdSession;

import ad.sdk.core.main.app.net.http.HttpRequest;
import ad.sdk.core.main.app.net.dispatch.RequestTypes;

import java.net.HttpURLConnection;

final class BidRequest extends HttpRequest {
    private RequestConfig requestData;

    BidRequest(RequestConfig requestConfig) {
        super(ContentType.JSON);
        requestData = requestConfig;
    }

    @Override
    protected final byte[] getBody() {
        try {
            String data = RequestBuilder.build(requestData);
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed build or encoding falls through to here and sends an empty body instead of
        // throwing.
        return new byte[0];
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {
    }

    @Override
    protected final String getUrl() {
        return AdSession.getRequestUrl();
    }

    @Override
    public final String getName() {
        return BidRequest.this.getClass().getSimpleName() + "  :  " + requestData.placementId;
    }

    @Override
    public final int getMethod() {
        return RequestTypes.HttpMethod.POST;
    }

}
