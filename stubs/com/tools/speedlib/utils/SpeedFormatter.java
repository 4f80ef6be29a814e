// Stand-in for SpeedLib's SpeedFormatter: a speed in bytes per second as a number with two
// decimals and its unit, KB/S below one MB/S and MB/S above, the units the callers read.
package com.tools.speedlib.utils;

import java.util.Locale;

public final class SpeedFormatter {
    private SpeedFormatter() {
    }

    public static String[] formatSpeed(long bytesPerSecond) {
        double kb = bytesPerSecond / 1024.0;
        if (kb < 1024) return new String[]{String.format(Locale.US, "%.2f", kb), "KB/S"};
        return new String[]{String.format(Locale.US, "%.2f", kb / 1024), "MB/S"};
    }
}
