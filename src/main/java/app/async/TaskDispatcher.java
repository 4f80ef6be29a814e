/*
 * Creates a task, registers itself as the task's result listener, and starts the task only if
 * isReady() passes. The task runs on a new Thread, or on the TaskExecutor when one has been set.
 * BaseTask.run() calls isReady() again, so readiness is checked twice: once on the caller's thread
 * and once on the worker.
 */
package app.async;

import app.async.util.AdLog;

/**
 * 任务派发器
 */
public abstract class TaskDispatcher<T extends BaseTask, P> implements ResultListener<P>
{

    /**
     * 此方法主要用来启动任务
     *
     */
    private void startProcess(T task)
    {
        AdLog.log(task.getName() + "  start process");
        if (null == executor)
        {
            // 启动一个新线程让Task运行
            runInNewThread(task);
        }
        else
        {
            runOnExecutor(task);
        }
    }

    private void runInNewThread(T task)
    {
        Thread thread = new Thread(task);
        thread.start();
    }

    private void runOnExecutor(T task)
    {
        if (null != executor)
        {
            executor.submit(task);
        }
    }

    private TaskExecutor executor;

    public void setExecutor(TaskExecutor executor)
    {
        this.executor = executor;
    }


    protected boolean canProcess(T task)
    {
        // 判断是否可以进行操作，比如网络等
        if (task.isReady())
        {
            AdLog.log(task.getName() + "  can process");
            return true;
        }
        return false;
    }

    protected abstract T createTask();

    /**
     * 结合 Handler 使用
     */
    protected void loop(T task)
    {
        task.loop();
    }

    public void execute()
    {
        T task = createTask();
        if (task == null)
        {
            return;
        }
        task.setListener(this);
        if (canProcess(task))
        {
            // 如果其他一些条件满足的情况下 开始运行
            startProcess(task);
            // If the task prepared a Looper in its constructor, this call blocks the thread that
            // called execute() so that Handler callbacks can be delivered.
            loop(task);
        }
    }
}
