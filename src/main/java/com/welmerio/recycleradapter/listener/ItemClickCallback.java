/*
 * Callback for a clicked row, given its adapter, view and position.
 */
package com.welmerio.recycleradapter.listener;

import android.view.View;

import com.welmerio.recycleradapter.BaseSimpleAdapter;

public interface ItemClickCallback {
    void onItemClick(BaseSimpleAdapter adapter, View view, int position);
}
