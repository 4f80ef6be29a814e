/*
 * A LinearLayout that fills itself from the window_float_view layout when constructed and adds no
 * other behaviour.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.halo.data.R;

public class FloatView extends LinearLayout {
    public FloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.window_float_view, this);
    }
}
