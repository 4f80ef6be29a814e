/*
 * Handles the data-plan popup's save and reset events. Each event refreshes the fragment's plan
 * bar, posts a Counter on the default EventBus and updates the host's wave. The host is cast to
 * MainActivity, so it must be one.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import com.zendalia.traffic.monitor.model.DataPlanBean;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.utils.DataPlanPopup;
import com.zendalia.traffic.monitor.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

class DataPlanCallback implements DataPlanPopup.DataPlanListener {
    final StatisticsFragment fragment;

    DataPlanCallback(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlanSaved(DataPlanBean dataPlanBean) {
        if (fragment.getActivity() != null) {
            // The wave fills to the used/plan ratio, e.g. totalTraffic 500 over settingTraffic
            // 1000 gives 0.5; outside the plan it is emptied.
            if (dataPlanBean.isInProject) {
                ((MainActivity) fragment.getActivity()).setWaveProgress(dataPlanBean.totalTraffic * 1.0f / (dataPlanBean.settingTraffic * 1.0f));
            } else {
                ((MainActivity) fragment.getActivity()).setWaveProgress(0.0f);
            }
        }
        fragment.updatePlanUsage();
        Counter counter = new Counter();
        // Count 1 is posted for a save; onReset posts 2.
        counter.count = 1;
        EventBus.getDefault().post(counter);
    }

    @Override
    public void onReset() {
        fragment.updatePlanUsage();
        Counter counter = new Counter();
        counter.count = 2;
        EventBus.getDefault().post(counter);
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).initWaves();
        }
    }
}
