/*
 * Restores scaleX to 1 when the container's change-on-add animation ends. Its values already end
 * at 1, but an animator also reaches its end after a cancel, mid-pulse.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ScaleResetEndListener extends AnimatorListenerAdapter {
    final SpeedUpWindow window;

    ScaleResetEndListener(SpeedUpWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = (View) ((ObjectAnimator) animation).getTarget();
        target.setScaleX(1.0F);
    }
}
