/*
 * Converts between dp and pixels using display density, rounding half up.
 */
package com.zendalia.traffic.monitor.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(float dp, Context context) {
        // 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
