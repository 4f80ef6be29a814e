/*
 * A TextView that shows the number passed to its a callback as its label. That number is kept in a
 * static field, so getCurrentTime returns the last value set by any instance, not only this one.
 */
package com.ralvedor.core.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jd.ad.sdk.a.a.b_2;
import com.jd.ad.sdk.a.a.e_2;

import java.util.Locale;

public class SplashSkipButton extends TextView implements e_2 {
    private static int currentTime;

    public SplashSkipButton(Context context) {
        super(context);
    }

    public SplashSkipButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashSkipButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SplashSkipButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static int getCurrentTime() {
        return currentTime;
    }

    @Override
    public void a(b_2 source, int i) {
        // The value is stored before the text changes. For i = 5 the label reads "跳过 5", formatted
        // with the default locale.
        currentTime = i;
        setText(String.format(Locale.getDefault(), "跳过 %d", i));
    }
}
