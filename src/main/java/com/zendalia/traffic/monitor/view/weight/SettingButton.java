/*
 * Draws a toggle switch as a rounded track with a circular thumb and flips between OPEN and CLOSE
 * on click. A click changes state at once, notifies the listener, and starts a 200 ms animation of
 * thumb position and track color; while that animation runs, onDraw uses the package-visible
 * thumbX and trackColor fields, and once it stops the thumb and color follow state alone.
 * setChecked sets state directly with no animation and no listener call.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.halo.data.R;

public class SettingButton extends View implements View.OnClickListener {
    private int thumbColor;
    /**
     * Color read from the track attribute, then drawn as the track color while the toggle
     * animates.
     */
    int trackColor;
    private int offTrackColor;
    private int onTrackColor;
    private float strokeWidth;
    private int radius;

    private int viewWidth;
    private int viewHeight;
    private float thumbRadius;

    /**
     * Thumb center x, drawn only while the toggle animates.
     */
    float thumbX;
    private Paint thumbPaint;
    Paint trackPaint;
    private RectF trackRect;

    private int rightDrawX;
    private float leftDrawX;
    private OnCheckedChangeListener listener;
    private int rightX;
    private AnimatorSet toggleAnimator;

    public enum State {OPEN, CLOSE,}

    public State state;

    public SettingButton(Context context) {
        this(context, null);
    }


    public SettingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Theme attributes over the def_switch_view default style; index 0 is the thumb color,
        // index 1 the track color, and any other index is ignored.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SwitchView, defStyleAttr, R.style.def_switch_view);
        final int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // indices into the SwitchView styleable
            switch (attr) {
                case 0:
                    thumbColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    trackColor = typedArray.getColor(attr, Color.BLACK);
                    break;
            }
        }
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        // The track attribute color serves as the off color; the on color is fixed.
        offTrackColor = trackColor;
        onTrackColor = Color.parseColor("#2f3ae5");
        thumbPaint = createPaint(thumbColor, 0, Paint.Style.FILL, 0);
        trackPaint = createPaint(trackColor, 0, Paint.Style.FILL, 0);
        state = State.CLOSE;//the default state is close;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // State flips before animating, so the listener and any draw see the new state; the thumb
        // slides from the left center x (radius) to rightX when opening and back when closing.
        state = state == State.CLOSE ? State.OPEN : State.CLOSE;
        if (state == State.CLOSE) {
            animateToggle(rightX, radius, onTrackColor, offTrackColor);
        } else {
            animateToggle(radius, rightX, offTrackColor, onTrackColor);
        }
        // The listener fires as the animation starts, with true for OPEN.
        if (listener != null) {
            if (state == State.OPEN) {
                listener.onCheckedChanged(this, true);
            } else {
                listener.onCheckedChanged(this, false);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fixed thumb centers for the resting states, half the height in from each end.
        rightDrawX = getWidth() - getHeight() / 2;
        leftDrawX = getHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact size the view is forced to 120 x 60 dp, for example 240 x 120 px at
        // density 2.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                            getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                            getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
        viewWidth = w;
        // For 240 x 120 px: stroke 8, radius 60, thumb radius (120 - 16) / 2 = 52 so 8 px of track
        // shows around the thumb, and thumb travel runs from 60 to 180.
        strokeWidth = viewWidth * 1.0f / 30;
        radius = viewHeight / 2;
        thumbRadius = (viewHeight - strokeWidth * 2.0f) / 2.0f;
        rightX = viewWidth - radius;
        thumbX = radius;
        trackRect = new RectF(0, 0, viewWidth, viewHeight);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingButton settingButton, boolean isChecked);
    }


    private void drawTrack(Canvas canvas) {
        // While the toggle animates, the animated color shows; otherwise the color follows state.
        if (isAnimating()) {
            trackPaint.setColor(trackColor);
        } else if (state == State.OPEN) {
            trackPaint.setColor(onTrackColor);
        } else {
            trackPaint.setColor(offTrackColor);
        }
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
    }

    private void drawThumb(Canvas canvas) {
        // While the toggle animates, the thumb is drawn at thumbX; otherwise at one of the two
        // fixed ends according to state.
        if (isAnimating()) {
            canvas.drawCircle(thumbX, radius, thumbRadius, thumbPaint);
        } else if (state == State.OPEN) {
            canvas.drawCircle(rightDrawX, radius, thumbRadius, thumbPaint);
        } else {
            canvas.drawCircle(leftDrawX, radius, thumbRadius, thumbPaint);
        }
    }

    /**
     * textSize and strokeWidth are 0 for both paints made here; only color and style matter for
     * the filled shapes.
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeWidth(strokeWidth);
        p.setDither(true);
        p.setTextSize(textSize);
        p.setStyle(style);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }


    /**
     * Cancelling a running toggle makes isAnimating false, so the next draw jumps straight to the
     * end position for the new state. postInvalidate lets this be called off the UI thread.
     */
    public void setChecked(boolean checked) {
        if (toggleAnimator != null) {
            toggleAnimator.cancel();
        }
        if (checked) {
            state = State.OPEN;
        } else {
            state = State.CLOSE;
        }
        postInvalidate();
    }

    private void animateToggle(int start, int end, int startColor, int endColor) {
        // Both animators share one set of 200 ms, so position and color finish together; the set
        // is kept in toggleAnimator so isAnimating and setChecked can see it.
        ValueAnimator thumbX = ValueAnimator.ofFloat(start, end);
        thumbX.addUpdateListener(new PositionUpdateListener(this));
        ValueAnimator color = ValueAnimator.ofObject(new ArgbEvaluator(),
                startColor, endColor);
        color.addUpdateListener(new ColorUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(thumbX, color);
        animatorSet.setDuration(200);
        animatorSet.addListener(new ToggleAnimatorListener(this));
        animatorSet.start();
        toggleAnimator = animatorSet;
    }

    /**
     * False before the first toggle, when no animator exists yet.
     */
    private boolean isAnimating() {
        return toggleAnimator != null && toggleAnimator.isRunning();
    }
}
