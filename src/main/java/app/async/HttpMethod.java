package app.async;

/**
 * 网络请求方式
 */
public enum HttpMethod
{
    /**
     * 通过Get请求
     */
    Get,
    /**
     * 通过Post请求
     */
    Post;
}
