/*
 * Rejection handler for TaskExecutor. Its body is empty, so a rejected task is dropped and its
 * listener never receives a callback.
 */
package app.async;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectHandler implements RejectedExecutionHandler
{

    final TaskExecutor executor;

    RejectHandler(TaskExecutor executor)
    {
        this.executor = executor;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
    {
    }
}
