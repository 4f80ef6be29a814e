package com.zendalia.traffic.monitor.view.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Redraws the switch in its final state when the toggle animation ends.
 */
class ToggleAnimatorListener extends AnimatorListenerAdapter {
    final SettingButton button;

    ToggleAnimatorListener(SettingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.invalidate();
    }
}
