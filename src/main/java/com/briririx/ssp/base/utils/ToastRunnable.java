/*
 * Shows the stored message as a short toast using the shared context; run it on a thread with a
 * Looper, since Toast requires one.
 */
package com.briririx.ssp.base.utils;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(Utils.getContext(), this.message, Toast.LENGTH_SHORT).show();
    }
}
