/*
 * Process-wide thread pool singleton whose core and maximum sizes are both twice the CPU count
 * plus one, so 4 cores give 9 threads. Because the queue is unbounded, extra tasks wait in line
 * instead of starting new threads. execute ignores null tasks. release shuts down the current pool
 * and installs a new one for later getInstance calls.
 */
package com.zendalia.traffic.monitor.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor{
    private static TaskExecutor instance = new TaskExecutor();
    //corePoolSize用于指定核心线程数量
    private int corePoolSize;
    //maximumPoolSize指定最大线程数
    private int poolSize;
    //keepAliveTime和unit 指定线程空闲后最大存活时间
    private int keepAliveTime = 1;
    /**
     * The one-hour keep-alive applies only to threads above the core size. Since core equals max
     * and allowCoreThreadTimeOut is never called, threads do not time out.
     */
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;
    //workQueue线程池中的任务队列
    private LinkedBlockingQueue workQueue ;
    private ThreadPoolExecutor executor;

    private TaskExecutor ()
    {
        //调用Runtime.getRuntime().availableProcessors()获取当前设备的CPU 个数
        poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        corePoolSize = poolSize;
        workQueue = new LinkedBlockingQueue() ;
        executor = new ThreadPoolExecutor(corePoolSize, poolSize,
                keepAliveTime, keepAliveUnit, workQueue ,Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor getInstance ()
    {
        return instance ;
    }

    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        // A TaskExecutor obtained before release still points to its shut-down pool, and
        // AbortPolicy makes that pool throw RejectedExecutionException.
        executor.execute(task);
    }

    /**
     * Lets the pool's threads end once the queued tasks are done; later tasks go to a new pool.
     */
    public static synchronized void release() {
        instance.executor.shutdown();
        instance = new TaskExecutor();
    }


}
