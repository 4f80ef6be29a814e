/*
 * POSTs one message string as a UTF-8 JSON body to the URL that ErrorReportTask gives it, and adds
 * nothing to the connection.
 */
package app.error.report;

import com.briririx.ssp.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import ad.sdk.core.main.app.net.http.HttpRequest;

final class ErrorRequest extends HttpRequest {
 
	private String url;
	private String message;
	
    /**
     * The URL and message are fixed when the request is built.
     */
    ErrorRequest(String url,String message) {
        super(HttpRequest.ContentType.JSON);
        this.url = url ;
        this.message = message ;
    }

    @Override
    protected byte[] getBody() {
        try {
        	// The whole message is logged at error level each time the body is built.
        	LogUtils.e("错误信息  ：  "+message) ;
            return message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String getUrl() throws Exception{
        return url;
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) {

    }

    @Override
    public String getName() {
        return ErrorRequest.class.getSimpleName();
    }

    @Override
    public int getMethod() {
        return RequestTypes.HttpMethod.POST;
    }

}
