/*
 * Holds the int identifier of the SwipeBackLayout style resource.
 */
package com.welmerio;

/**
 * Style declarations.
 */
public final class R$style {
    private R$style() {}

    public static final int SwipeBackLayout = 0x7f0e0100;
}
