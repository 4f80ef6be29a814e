package app.async;

/**
 * 任务执行结果回调
 */
public interface ResultListener<T>
{
    /**
     * 请求失败回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 请求成功回调
     *
     * @param resultCode 结果码
     * @param result     回调结果
     */
    void onResult(int resultCode, T result);
}
