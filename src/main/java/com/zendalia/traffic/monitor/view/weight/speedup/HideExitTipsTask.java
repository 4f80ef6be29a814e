/*
 * Posted by SpeedUpWindow three seconds after a first back press; hides the exit tip if that view
 * was found.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.view.View;

class HideExitTipsTask implements Runnable {
    final SpeedUpWindow window;

    HideExitTipsTask(SpeedUpWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window.exitTipsText != null) {
            window.exitTipsText.setVisibility(View.GONE);
        }
    }
}
