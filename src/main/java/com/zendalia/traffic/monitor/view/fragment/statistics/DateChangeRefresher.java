/*
 * Reloads the chart for whichever page the fragment's selectData holds when the date popup reports
 * a change.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

class DateChangeRefresher implements StatisticsFragment.DateChangeListener {
    final StatisticsFragment fragment;

    DateChangeRefresher(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged() {
        fragment.getPresenter().loadDataForPage(fragment.selectData.currentPage);
    }
}
