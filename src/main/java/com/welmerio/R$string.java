/*
 * Int identifiers for the string resources app_name, refrsh, the_network_down and tv_no_content.
 */
package com.welmerio;

/**
 * String declarations.
 */
public final class R$string {
    private R$string() {}

    public static final int app_name = 0x7f0d0031;
    public static final int refrsh = 0x7f0d0106;
    public static final int the_network_down = 0x7f0d0122;
    public static final int tv_no_content = 0x7f0d018b;
}
