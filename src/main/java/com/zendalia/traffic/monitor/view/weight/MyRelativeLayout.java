/*
 * A RelativeLayout whose touch handling can be switched off: while touchEnabled is false, every
 * touch event is refused before it reaches the layout or its children.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

    /**
     * Defaults to false, so touches are refused until a caller sets it.
     */
    public boolean touchEnabled;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }
}
