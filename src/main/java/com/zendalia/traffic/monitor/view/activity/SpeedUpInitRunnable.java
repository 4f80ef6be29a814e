/*
 * Runnable that only invokes the static SpeedUpActivity.getSwipeBackHelper() when run.
 */
package com.zendalia.traffic.monitor.view.activity;

final class SpeedUpInitRunnable implements Runnable {

    @Override
    public void run() {
        SpeedUpActivity.getSwipeBackHelper();

    }
}
