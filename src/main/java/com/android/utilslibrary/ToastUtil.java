/*
 * Shows short or long toasts with AppContextHolder's application context, so no activity is
 * needed, but init must have run.
 */
package com.android.utilslibrary;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
