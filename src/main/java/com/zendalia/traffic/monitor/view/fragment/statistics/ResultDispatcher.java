/*
 * Runs on the handler's thread to deliver a loaded StatisticsBean. It drops the result if the
 * presenter's view is gone; otherwise it calls initDataFailed when showErrorPage is set, or
 * initDataResult with the bean.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import com.zendalia.traffic.monitor.model.StatisticsBean;

 class ResultDispatcher implements Runnable {

    final StatisticsBean bean;
    final LoadStatisticsTask task;
    ResultDispatcher(LoadStatisticsTask task,StatisticsBean bean) {
        this.task = task;
        this.bean = bean;
    }

    @Override
     public void run() {
        if (task.presenter.getView() == null) {
            return;
        }
        if (bean.showErrorPage) {
            task.presenter.getView().initDataFailed();
        } else {
            task.presenter.getView().initDataResult(bean);
        }
    }

}
