/*
 * Int identifiers for five color resources, read as static constants because the private
 * constructor blocks instances.
 */
package com.welmerio;

/**
 * Color declarations.
 */
public final class R$color {
    private R$color() {}

    public static final int c_2586eb = 0x7f05003c;
    public static final int c_323232 = 0x7f050048;
    public static final int c_68b7ff = 0x7f050053;
    public static final int c_99000000 = 0x7f050060;
    public static final int c_white = 0x7f050081;
}
