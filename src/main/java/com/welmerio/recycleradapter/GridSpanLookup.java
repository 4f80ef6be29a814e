/*
 * Gives the grid span size for each adapter position: header and footer rows stretch across all
 * columns, and data rows take one span or whatever the adapter's span callback returns.
 * BaseSimpleAdapter installs it when it is attached to a RecyclerView with a GridLayoutManager.
 */
package com.welmerio.recycleradapter;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final BaseSimpleAdapter adapter;
    final GridLayoutManager manager;

    GridSpanLookup(BaseSimpleAdapter adapter, GridLayoutManager manager) {
        super();

        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);
        // 1: header, 2: footer
        if (viewType == 1 && adapter.headerSpanDisabled) {
            // The adapter's disabled flags shrink a header or footer to a single column, ahead of
            // every other rule.
            return 1;
        } else if (viewType == 2 && adapter.footerSpanDisabled) {
            return 1;
        }

        if (adapter.spanSizeCallback == null) {
            return adapter.isFullSpanViewType(viewType) ? manager.getSpanCount() : 1;
        }

        // The callback gets the data-relative position: with a header, adapter position 4 arrives
        // as 3, along with the manager so it can read the span count.
        return adapter.isFullSpanViewType(viewType)
                ? manager.getSpanCount()
                : adapter.spanSizeCallback.getSpanSize(manager, adapter.toDataPosition(position));
    }
}
