/*
 * Int identifiers for thirteen drawable resources, read statically because the private constructor
 * blocks instances. The names shadow_left, shadow_right, shadow_top and shadow_bottom also appear
 * in R$attr with different values, so always take them from the class that matches the resource
 * kind.
 */
package com.welmerio;

/**
 * Drawable declarations.
 */
public final class R$drawable {
    private R$drawable() {}

    public static final int break_internet_icon = 0x7f070070;
    public static final int cancel_bg = 0x7f070071;
    public static final int corner_repay = 0x7f0700a7;
    public static final int corner_white = 0x7f0700a9;
    public static final int default_loading = 0x7f0700aa;
    public static final int ensure_bg = 0x7f0700b8;
    public static final int error_pic = 0x7f0700ba;
    public static final int net_error = 0x7f07016c;
    public static final int no_content_article = 0x7f07016d;
    public static final int shadow_bottom = 0x7f07018e;
    public static final int shadow_left = 0x7f07018f;
    public static final int shadow_right = 0x7f070190;
    public static final int shadow_top = 0x7f070191;
}
