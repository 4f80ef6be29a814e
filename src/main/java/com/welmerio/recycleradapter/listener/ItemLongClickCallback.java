/*
 * Long-press callback given the adapter, the item view and position; returns a boolean.
 */
package com.welmerio.recycleradapter.listener;

import android.view.View;

import com.welmerio.recycleradapter.BaseSimpleAdapter;

public interface ItemLongClickCallback {
    boolean onItemLongClick(BaseSimpleAdapter adapter, View view, int position);
}
