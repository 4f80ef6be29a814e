/*
 * Animation update listener that, once the animated value passes 0.7, switches the boost and speed
 * text views of SpeedUpActivity to their final colours; at or below 0.7 it leaves them unchanged.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.animation.ValueAnimator;

import com.halo.data.R;

class BoostColorAnimator implements ValueAnimator.AnimatorUpdateListener {

    final SpeedUpActivity activity;

    BoostColorAnimator(SpeedUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; an int animator would throw ClassCastException.
        float a = (float) animation.getAnimatedValue();

        if (a > 0.7f) {
            activity.boost.setTextColor(activity.getResources().getColor(R.color.c_2f3ae5));
            activity.speed.setTextColor(activity.getResources().getColor(R.color.c_cc2f3ae5));
        }
    }
}
