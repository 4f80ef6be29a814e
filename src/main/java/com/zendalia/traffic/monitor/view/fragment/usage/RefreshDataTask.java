package com.zendalia.traffic.monitor.view.fragment.usage;

/**
 * Posted every 30 s on the Usage handler: reloads today's app usage while the fragment is
 * attached.
 */
class RefreshDataTask implements Runnable {
    final UsageFragment fragment;

    RefreshDataTask(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.initData();
        }
    }
}
