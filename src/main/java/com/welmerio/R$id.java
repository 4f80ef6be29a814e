/*
 * Int identifiers for twelve view ids, read as static constants because the private constructor
 * blocks instances. Views are looked up by these values, and the names are only for the source
 * code.
 */
package com.welmerio;

/**
 * ID declarations.
 */
public final class R$id {
    private R$id() {}

    public static final int all = 0x7f080039;
    public static final int bottom = 0x7f080052;
    public static final int iv_empty = 0x7f0800db;
    public static final int iv_error = 0x7f0800dc;
    public static final int left = 0x7f08010b;
    public static final int ll_default_empty_layout = 0x7f080119;
    public static final int pb_pager_loading = 0x7f080185;
    public static final int right = 0x7f080199;
    public static final int top = 0x7f0801f2;
    public static final int tv_again_load = 0x7f080292;
    public static final int tv_empty = 0x7f0802a9;
    public static final int tv_tips = 0x7f0802d3;
}
