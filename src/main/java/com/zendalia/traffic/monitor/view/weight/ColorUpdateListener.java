package com.zendalia.traffic.monitor.view.weight;

import android.animation.ValueAnimator;

/**
 * Blends the switch's track colour with each frame of the toggle animation.
 */
class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SettingButton button;

    ColorUpdateListener(SettingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.trackColor = (int) animation.getAnimatedValue();
        button.trackPaint.setColor(button.trackColor);
        button.invalidate();
    }
}
