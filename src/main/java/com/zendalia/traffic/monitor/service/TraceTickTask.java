/*
 * Runnable that hands each tick to checkNeedNotification on the service it was built with.
 */
package com.zendalia.traffic.monitor.service;

class TraceTickTask implements Runnable {

    final TraceServiceImpl traceService;

    TraceTickTask(TraceServiceImpl traceService) {
        this.traceService = traceService;
    }

    @Override
    public void run() {
        traceService.checkNeedNotification();
    }

}
