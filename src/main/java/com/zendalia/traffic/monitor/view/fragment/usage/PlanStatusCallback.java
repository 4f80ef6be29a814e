package com.zendalia.traffic.monitor.view.fragment.usage;

import com.zendalia.traffic.monitor.model.DataPlanBean;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.support.bean.Placeholder;
import com.zendalia.traffic.monitor.utils.DataPlanPopup;
import com.zendalia.traffic.monitor.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The data plan set or reset from the Usage tab: the wave shows the share used, the plan icon
 * follows (Counter 1 or 2), and the Statistics tab updates its plan bar (Placeholder).
 */
class PlanStatusCallback implements DataPlanPopup.DataPlanListener {
    final UsageFragment fragment;

    PlanStatusCallback(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlanSaved(DataPlanBean dataPlanBean) {
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).setWaveProgress(dataPlanBean.isInProject
                    ? dataPlanBean.totalTraffic * 1.0f / (dataPlanBean.settingTraffic * 1.0f) : 0.0f);
        }
        post(1);
    }

    @Override
    public void onReset() {
        post(2);
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).initWaves();
        }
    }

    private void post(int count) {
        Counter counter = new Counter();
        counter.count = count;
        EventBus.getDefault().post(counter);
        EventBus.getDefault().post(new Placeholder());
    }
}
