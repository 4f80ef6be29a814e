/*
 * Process-wide singleton holding listeners; notifyAllListeners calls each one on the caller's
 * thread in registration order. Callers decide when to notify.
 */
package com.zendalia.traffic.monitor.utils.helper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's permissions may have changed.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    /**
     * Copy-on-write, so a listener may add or remove listeners during notification; the loop runs
     * over a snapshot.
     */
    private final List<PermissionListener> listeners = new CopyOnWriteArrayList<>();

    public interface PermissionListener {
        void onPermissionChange();
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    public void addListener(PermissionListener listener) {
        // Duplicates by equals are skipped, so each listener is called once per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PermissionListener listener) {
        listeners.remove(listener);
    }

    public void notifyAllListeners() {
        for (PermissionListener listener : listeners) {
            listener.onPermissionChange();
        }
    }
}
