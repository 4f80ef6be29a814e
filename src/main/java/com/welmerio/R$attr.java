/*
 * Int identifiers for seven attributes. The six other than SwipeBackLayoutStyle reappear, in this
 * order, as the entries of R$styleable.SwipeBackLayout, and its SwipeBackLayout_* index constants
 * point into that array.
 */
package com.welmerio;

/**
 * Attribute declarations.
 */
public final class R$attr {
    private R$attr() {}

    public static final int SwipeBackLayoutStyle = 0x7f030008;
    public static final int edge_flag = 0x7f0300cf;
    public static final int edge_size = 0x7f0300d0;
    public static final int shadow_bottom = 0x7f0301c1;
    public static final int shadow_left = 0x7f0301c2;
    public static final int shadow_right = 0x7f0301c3;
    public static final int shadow_top = 0x7f0301c4;
}
