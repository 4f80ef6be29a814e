/*
 * Integer method codes; HttpRequest.run sends POST as a post and every other code as GET.
 */
package ad.sdk.core.main.app.net.dispatch;

/**
 * 请求方式
 */
public final class RequestTypes {

    public static final class HttpMethod {
        public static final int GET = 0;
        public static final int POST = 1;
    }
}
