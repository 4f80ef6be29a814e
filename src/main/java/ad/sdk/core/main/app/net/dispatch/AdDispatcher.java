package ad.sdk.core.main.app.net.dispatch;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求队列：请求按提交顺序在同一个后台线程中执行
 */
public final class AdDispatcher implements Runnable {

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private Thread worker;

    /**
     * Starts the dispatch thread if it is not running yet; dispatch calls this itself.
     */
    public synchronized void start() {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this, "AdDispatcher");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Ends the dispatch thread once its current request is done; a later dispatch starts a new one.
     */
    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public void dispatch(Runnable request) {
        queue.add(request);
        start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                queue.take().run();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
