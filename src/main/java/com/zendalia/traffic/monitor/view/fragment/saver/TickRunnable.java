/*
 * Posted by TimerHandler one second after each tick, it sends the next tick message and so keeps
 * the loop running.
 */
package com.zendalia.traffic.monitor.view.fragment.saver;

class TickRunnable implements Runnable {

    final SaverFragment.TimerHandler handler;

    TickRunnable(SaverFragment.TimerHandler handler){
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
