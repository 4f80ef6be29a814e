package com.briririx.ssp.base.utils;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Drawing helpers of the own SSP SDK's ad views.
 */
public class DrawableUtils {

    /**
     * The tap area of a label: the label's rectangle grown by extra pixels on each side, kept
     * inside the view.
     */
    public static RectF getArea(View view, RectF area, int extra) {
        return new RectF(Math.max(0, area.left - extra), Math.max(0, area.top - extra),
                Math.min(view.getWidth(), area.right + extra), Math.min(view.getHeight(), area.bottom + extra));
    }

    /**
     * Fade-in used when an ad view is shown.
     */
    public static Animation getDisplayAnim() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(500);
        return anim;
    }
}
