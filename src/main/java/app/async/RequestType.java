/*
 * updateold makes TaskExecutor drop queued same-named tasks; addnew does not.
 */
package app.async;

/**
 * 相同的异步请求只执行最新的
 */
public enum RequestType
{
    updateold, addnew;
}
