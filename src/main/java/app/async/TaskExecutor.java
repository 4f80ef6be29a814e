/*
 * Runs BaseTask jobs on a fixed-size pool with a 32-slot queue. For tasks in updateold mode,
 * queued tasks with the same name are removed first, so only the newest one waits.
 */
package app.async;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    /** 线程池 */
    private ThreadPoolExecutor pool;
    /** 缓存队列 */
    private ArrayBlockingQueue<Runnable> queue;
    /** 拒绝策略 */
    RejectedExecutionHandler rejectHandler = new RejectHandler(this);
    /** 空闲时间 */
    private static long keepAliveSeconds = 5L;
    /** 线程池大小 */
    public static int poolSize = 1;
    /** 上下文 */
    private Context context;

    public TaskExecutor(Context context, int poolSize)
    {
        this.context = context;
        this.queue = new ArrayBlockingQueue<>(32);
        // Core and max sizes both equal the poolSize argument. Once the queue holds 32 tasks and
        // every thread is busy, a new task goes to RejectHandler.
        this.pool = new ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS, queue, rejectHandler);
    }

    public <T extends BaseTask> void submit(T task)
    {
        if (task.getUpdateMode() == RequestType.updateold)
        {
            // 是否需要执行任务需要进行动态判断，这里指定查看队列里面的最新的相同的任务
            for (Runnable queuing : queue)
            {
                if (queuing.equals(task))
                {
                    // Example: the queue holds A, B, A; submitting a new A removes both old A
                    // entries, leaving B followed by the new A. Tasks that are already running are
                    // not touched.
                    queue.remove(queuing);
                }
            }
        }
        pool.execute(task);
    }
}
