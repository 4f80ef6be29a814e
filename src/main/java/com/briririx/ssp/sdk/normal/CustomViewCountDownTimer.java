/*
 * Countdown for the custom view's time label: it ticks once per second, writes the whole seconds
 * left into mTvTime and hides the label when time runs out.
 */
package com.briririx.ssp.sdk.normal;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

final class CustomViewCountDownTimer extends CountDownTimer {

    private HlCustomView view;

    CustomViewCountDownTimer(HlCustomView hlCustomView,long j) {
        super(j, 1000);
        view = hlCustomView;
    }

    public final void onFinish() {
        view.mTvTime.setVisibility(View.GONE);
    }

    public final void onTick(long j) {
        TextView textView = view.mTvTime;
        // Integer division truncates, so 4500 ms remaining shows "4" and 999 ms shows "0".
        textView.setText((j / 1000) + "");
    }
}
