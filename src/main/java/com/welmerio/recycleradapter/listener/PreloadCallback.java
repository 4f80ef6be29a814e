/*
 * One-method callback, onPreload, with no arguments or result.
 */
package com.welmerio.recycleradapter.listener;

public interface PreloadCallback {
    void onPreload();
}
