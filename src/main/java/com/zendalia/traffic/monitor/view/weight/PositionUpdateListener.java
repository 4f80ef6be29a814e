package com.zendalia.traffic.monitor.view.weight;

import android.animation.ValueAnimator;

/**
 * Moves the switch's thumb with each frame of the toggle animation.
 */
class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SettingButton button;

    PositionUpdateListener(SettingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.thumbX = (float) animation.getAnimatedValue();
        button.invalidate();
    }
}
