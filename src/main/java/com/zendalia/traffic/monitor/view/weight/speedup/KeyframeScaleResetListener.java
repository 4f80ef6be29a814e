/*
 * Restores scaleX to 1 when the container's change-on-removal animation ends; its keyframes finish
 * at scale 0, so without this the shifted view would stay collapsed.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class KeyframeScaleResetListener extends AnimatorListenerAdapter {
    final SpeedUpWindow window;

    KeyframeScaleResetListener(SpeedUpWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = (View) ((ObjectAnimator) animation).getTarget();
        target.setScaleX(1.0F);
    }
}
