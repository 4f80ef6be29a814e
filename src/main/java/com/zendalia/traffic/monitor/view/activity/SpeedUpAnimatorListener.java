package com.zendalia.traffic.monitor.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Opens the clean window when the boost animation has played to its end.
 */
class SpeedUpAnimatorListener extends AnimatorListenerAdapter {
    final SpeedUpActivity activity;

    SpeedUpAnimatorListener(SpeedUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.startCleanWindow();
    }
}
