/*
 * Gives a nested scroll view an elastic edge: when a drag continues at the top or bottom of the
 * scroll range, the single child is shifted by a quarter of the finger's travel, and on release it
 * is laid back at its resting bounds with a short slide. handleTouch runs on each touch before
 * normal scrolling, and originalRect holds those bounds while the child is displaced, staying
 * empty otherwise.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {
    private View contentView;
    private float lastTouchY;

    private Rect originalRect = new Rect();

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only a child present after inflation is tracked, and it must be a ViewGroup or the cast
        // throws.
        if (getChildCount() > 0)
            contentView = (ViewGroup) getChildAt(0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.onTouchEvent(ev);

        handleTouch(ev);

        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float curY = ev.getY();
                int deltaY = (int) (lastTouchY - curY);
                // Truncated quarter of the move: 10 px of finger travel shifts the child 2 px, and
                // moves under 4 px shift nothing.
                deltaY = deltaY / 4;
                lastTouchY = curY;

                if (isAtEdge()) {
                    // The first move at an edge only records the resting bounds; later ones shift
                    // the child.
                    if (originalRect.isEmpty())
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    else {
                        int newTop = contentView.getTop() - deltaY;
                        int newBottom = contentView.getBottom() - deltaY;
                        contentView.layout(contentView.getLeft(), newTop, contentView.getRight(), newBottom);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isContentMoved()) {
                    restoreContent();
                }
                break;
            }
        }
    }

    public boolean isContentMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        int height = contentView.getMeasuredHeight() - getHeight();
        int scrollHeight = getScrollY();
        return scrollHeight == 0 || scrollHeight == height;
    }

    public void restoreContent() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        // The child is laid back at once, the 200 ms animation slides its offset from the moved
        // top to the recorded top, and clearing the rect lets the next edge drag record again.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }
}
