/*
 * Forwards a row click to the adapter's item click callback with a data-relative position. The
 * position comes from the holder's layout position at click time, so it reflects where the row is
 * now.
 */
package com.welmerio.recycleradapter;

import android.view.View;

import com.welmerio.recycleradapter.holder.BaseViewHolder;

class ItemClickListener implements View.OnClickListener {

    final BaseSimpleAdapter adapter;
    final BaseViewHolder holder;

    ItemClickListener(BaseSimpleAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // For example, with a header present, layout position 3 is reported as data position 2.
        adapter.itemClickListener.onItemClick(adapter, v, holder.getLayoutPosition() -
                adapter.getHeaderCount());
    }
}
