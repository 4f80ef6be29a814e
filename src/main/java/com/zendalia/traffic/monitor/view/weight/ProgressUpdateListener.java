package com.zendalia.traffic.monitor.view.weight;

import android.animation.ValueAnimator;

/**
 * Moves the dashboard's pointer and arc with each frame of its animation.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DashboardView view;

    ProgressUpdateListener(DashboardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.drawPercent = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
