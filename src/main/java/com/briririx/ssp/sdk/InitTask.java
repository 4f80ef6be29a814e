/*
 * Runnable that TaskExecutor runs after AdManager.init, calling AdManager.initManager with the
 * context init received.
 */
package com.briririx.ssp.sdk;

import android.content.Context;

 final class InitTask implements Runnable{

    private Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdManager.initManager(context);
    }
}
