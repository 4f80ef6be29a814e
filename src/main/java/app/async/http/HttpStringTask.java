package app.async.http;

import app.async.TaskDispatcher;

/**
 * 请求结果为 String
 */
public abstract class HttpStringTask extends TaskDispatcher<HttpTask,String>
{

}
