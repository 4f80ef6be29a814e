/*
 * Keeps one executor per pool name, created the first time that name is requested and kept from
 * then on. Each holder builds its ThreadPoolExecutor lazily, with one thread and an unbounded
 * LinkedBlockingQueue, so commands run one at a time in the order they were submitted. A pool that
 * was shut down is rebuilt on the next execute.
 */
package app.async;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义线程池
 */
public class PoolManager
{
    /** 线程安全 LinkedBlockingQueue 阻塞队列 无界 */

    private static Map<String, ThreadPoolHolder> pools = new HashMap<>();

    private static final Object lock = new Object();

    public static ThreadPoolHolder getPool(String poolName)
    {
        ThreadPoolHolder threadPoolHolder;
        synchronized (lock)
        {
            // Lookup and insert happen under one lock, so two callers asking for the same new name
            // get the same holder.
            threadPoolHolder = pools.get(poolName);
            if (threadPoolHolder == null)
            {
                threadPoolHolder = new ThreadPoolHolder(1, 1, 1);
                pools.put(poolName, threadPoolHolder);
            }
        }
        return threadPoolHolder;
    }

    public static class ThreadPoolHolder
    {
        private int maxPoolSize, corePoolSize;
        private long keepAlive;
        private ThreadPoolExecutor executor;

        private ThreadPoolHolder(int corePoolSize, int maxPoolSize, long keepAlive)
        {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAlive = keepAlive;
        }

        synchronized public void execute(Runnable command)
        {
            // A null command is ignored and never reaches the executor.
            if (command == null)
            {
                return;
            }

            // Core and max are both 1, so the keep-alive never retires the single thread. Because
            // the queue has no bound, tasks wait in it instead of being rejected.
            if (executor == null || executor.isShutdown())
            {
                executor = new ThreadPoolExecutor(corePoolSize,
                        maxPoolSize, keepAlive,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(command);
        }
    }

}
