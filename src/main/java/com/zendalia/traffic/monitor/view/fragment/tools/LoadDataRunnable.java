/*
 * Background task that draws a random score and hands it to the presenter's view through
 * initDataResult. If the view has detached by the time the score is ready, the score is dropped.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import com.zendalia.traffic.monitor.utils.MonitorUtils;

class LoadDataRunnable implements Runnable {
    final ToolsPresenter presenter;

    LoadDataRunnable(ToolsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        int randomScore = MonitorUtils.randomScore();
        if (presenter.getView() != null) {
            presenter.getView().initDataResult(randomScore);
        }
    }
}
