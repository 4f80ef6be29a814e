package com.welmerio;

/**
 * Attributes that can be used with a SwipeBackLayout.
 *
 * @see #SwipeBackLayout_edge_flag
 * @see #SwipeBackLayout_edge_size
 * @see #SwipeBackLayout_shadow_bottom
 * @see #SwipeBackLayout_shadow_left
 * @see #SwipeBackLayout_shadow_right
 * @see #SwipeBackLayout_shadow_top
 */
public final class R$styleable {
    private R$styleable() {}

    /**
     * Each index gives that attribute's position in the SwipeBackLayout array below, for use with
     * TypedArray getters.
     */
    public static final int SwipeBackLayout_edge_flag = 0;
    public static final int SwipeBackLayout_edge_size = 1;
    public static final int SwipeBackLayout_shadow_bottom = 2;
    public static final int SwipeBackLayout_shadow_left = 3;
    public static final int SwipeBackLayout_shadow_right = 4;
    public static final int SwipeBackLayout_shadow_top = 5;

    /**
     * Kept in the same order as the indexes above, and each entry equals the matching R$attr id;
     * reorder both together.
     */
    public static final int[] SwipeBackLayout = {
            0x7f0300cf, 0x7f0300d0, 0x7f0301c1,
            0x7f0301c2, 0x7f0301c3, 0x7f0301c4
    };
}
