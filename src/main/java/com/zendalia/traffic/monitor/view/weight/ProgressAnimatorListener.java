package com.zendalia.traffic.monitor.view.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps where the dashboard's animation ended, so the next one starts from there.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final DashboardView view;
    final float end;

    ProgressAnimatorListener(DashboardView view, float end) {
        this.view = view;
        this.end = end;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startPercent = end;
    }
}
