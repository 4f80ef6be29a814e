/*
 * Supplies how many spans the item at a position takes in a GridLayoutManager.
 */
package com.welmerio.recycleradapter.listener;

import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeCallback {
    int getSpanSize(GridLayoutManager manager, int position);
}
