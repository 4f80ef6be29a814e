/*
 * Sets the fragment's progress bar to a fixed percent; updatePlanUsage posts it to the bar's queue
 * after swapping the bar's drawable.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

class SetProgressRunnable implements Runnable {
    final int progress;
    final StatisticsFragment fragment;

    SetProgressRunnable(StatisticsFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.mProgressBar.setProgress(progress);
    }
}
