package daemon.work.control;

/**
 * Handle on the keep-alive service's running work. Once cancelled it stays cancelled, and the
 * service counts its work as stopped.
 */
public class WorkHandle {
    private volatile boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
