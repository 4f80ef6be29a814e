/*
 * Rounds the float's exact binary value half-down to one decimal, so 0.25f gives "0.2" but 1.45f,
 * stored slightly above 1.45, gives "1.5".
 */
package com.zendalia.traffic.monitor.utils;

import java.math.BigDecimal;

public class FloatFormatter {
    public static String formatOneDecimal(float f) {
        BigDecimal bd = new BigDecimal(f);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        return bd.toString();
    }
}
