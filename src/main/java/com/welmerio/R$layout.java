/*
 * Int identifiers for four layouts. default_loading here differs in value from
 * R$drawable.default_loading, so the two are not interchangeable.
 */
package com.welmerio;

/**
 * Layout declarations.
 */
public final class R$layout {
    private R$layout() {}

    public static final int default_error = 0x7f0b0036;
    public static final int default_loading = 0x7f0b0037;
    public static final int default_no_content_layout = 0x7f0b0038;
    public static final int swipe_back_layout = 0x7f0b00a9;
}
