package app.async.http;

/**
 * 接收 HttpConnection 读到的响应码和文本
 */
public interface HttpResponseListener
{
    void deliverResult(int responseCode, String result);
}
