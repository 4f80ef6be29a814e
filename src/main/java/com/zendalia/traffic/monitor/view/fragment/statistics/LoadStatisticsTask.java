/*
 * Builds one StatisticsBean for the time range picked by index and has the presenter fill in
 * total, daily and per-app traffic in that order. It then posts the result to the application
 * handler.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.model.StatisticsBean;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

class LoadStatisticsTask implements Runnable {

    final int index;
    final StatisticsPresenter presenter;
    LoadStatisticsTask(StatisticsPresenter presenter,int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void run() {
        StatisticsBean bean = new StatisticsBean();
        TimeUtils.fillTimeRange(bean, index);
        presenter.loadTotalTraffic(bean);
        presenter.loadDailyTraffic(bean);
        presenter.loadAppTraffic(bean);
        // A detached view skips the post entirely; ResultDispatcher checks again because the view
        // can detach before the post runs.
        if(presenter.getView()!=null) {
            MyApplication.getMyHanlder().post(new ResultDispatcher(this,bean));
        }
    }

}
