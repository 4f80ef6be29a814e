/*
 * Binds SpeedUpActivity's view fields to views found by id in a source view, and clears them
 * again. The constructor fills all seven fields, and unbind nulls the same seven once, after which
 * the binding is spent.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.halo.data.R;

public class SpeedUpActivity_ViewBinding implements Unbinder {
    private SpeedUpActivity target;

    @UiThread
    public SpeedUpActivity_ViewBinding(SpeedUpActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type; the
        // quoted field name goes into that failure message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mProgress'", FrameLayout.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.boost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'boost'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speed'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'back'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeedUpActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw rather than silently
        // do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its views after unbind.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.tips = null;
        target.mLottieAnimationView = null;
        target.boost = null;
        target.speed = null;
        target.back = null;
    }
}
