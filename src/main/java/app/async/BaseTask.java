/*
 * Runs a background job as a Runnable: run() checks isReady(), then calls doWork(), then posts the
 * callback Runnable through a Handler when useHandler is set. The Handler is bound to the thread
 * that constructs the task. If that thread had no Looper, the constructor prepares one, and loop()
 * must later be called on that same thread before posted callbacks can run.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseTask implements Runnable
{

    protected boolean active;
    protected ResultListener listener;
    /**
     * 回调前需要封装的主线程
     */
    protected Runnable callback;
    /** 上下文 */
    protected Context context;
    /** 用于回调的 Handler */
    protected Handler handler = null;
    /** 是否使用 Handler 回调 */
    protected boolean useHandler = false;

    /**
     * Set only when this constructor prepared the Looper, so loop() never starts looping on a
     * thread that already had one.
     */
    private boolean looperPrepared = false;

    public BaseTask(Context context, boolean useHandler)
    {
        this.context = context;
        this.useHandler = useHandler;
        if (this.useHandler)
        {
            //设置Handler需要Looper
            if (Looper.myLooper() == null)
            {
                looperPrepared = true;
                Looper.prepare();
            }
            // A Handler built with no argument binds to the current thread's Looper, which is why
            // Looper.prepare has to come first.
            handler = new Handler();
        }
    }

    /**
     * 设置正在执行回调的引用
     *
     * @param listener
     */
    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality is by getName() only, so two separate task objects with the same name are
        // equal; TaskExecutor relies on this to find queued duplicates.
        return toString().equals(o.toString());
    }

    /**
     * 通过 Handler 投递回调，回调在创建 Handler 的线程中执行
     */
    protected void postCallback()
    {
        // callback stays null unless a subclass assigns it, and then nothing is posted.
        if (useHandler && callback != null)
        {
            handler.post(callback);
        }
    }

    @Override
    public void run()
    {
        // 在这里进行网络请求
        if (isReady())
        {
            // 网络连接已经完成以及其他一些条件满足
            // 执行耗时操作 比如 连接网络 或者进行 sql 操作
            doWork();
            // 然后 进行回调处理
            postCallback();
        }
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public abstract String getName();

    protected abstract boolean isReady();

    /**
     * 指定当新任务到达时的处理方式,如果有多个同名更新任务,可以保证只有最新的一个任务被执行!
     *
     * @return
     */
    public abstract RequestType getUpdateMode();

    protected abstract void doWork();

    /**
     * 结合 handler 使用
     */
    public void loop()
    {
        if (looperPrepared)
        {
            // Looper.loop blocks the calling thread while it handles messages, until that Looper
            // quits.
            Looper.loop();
        }
    }

}
