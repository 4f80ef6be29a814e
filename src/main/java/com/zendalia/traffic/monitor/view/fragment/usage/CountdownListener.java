package com.zendalia.traffic.monitor.view.fragment.usage;

import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.TimerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the time to the next check-in. When a running countdown ends, the account is read again
 * (Counter 3) so the check-in button comes back; a countdown starting at 0 shows nothing.
 */
class CountdownListener implements TimerManager.OnTickListener {
    final UsageFragment fragment;
    private boolean counting;

    CountdownListener(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(int secondsLeft) {
        if (fragment.countTimeNum != null) {
            fragment.countTimeNum.setText(secondsLeft > 0 ? MonitorUtils.formatDurationWithHours(secondsLeft) : "");
        }
        if (secondsLeft > 0) {
            counting = true;
        } else if (counting) {
            Counter counter = new Counter();
            counter.count = 3;
            EventBus.getDefault().post(counter);
        }
    }
}
