/*
 * Maps animation progress through a decaying sine with period 0.4, so input 0 gives 0 and input 1
 * gives about 1.001, overshooting before settling.
 */
package com.zendalia.traffic.monitor.utils;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private final float period;

    public ElasticInterpolator() {
        this.period = 0.4F;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0, (double) (-10.0F * input)) * Math.sin(2.0 * Math.PI * (input - period / 4.0F) / period) + 1.0);
    }
}
