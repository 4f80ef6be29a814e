/*
 * View contract that adds a failure callback to LoadableView.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import com.zendalia.mvp.page.LoadableView;

public interface StatisticsView extends LoadableView {
    void initDataFailed();
}
