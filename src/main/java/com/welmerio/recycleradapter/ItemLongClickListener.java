/*
 * Forwards a row long-press to the adapter's long-click callback with a data-relative position
 * taken from the holder's layout position at press time.
 */
package com.welmerio.recycleradapter;

import android.view.View;

import com.welmerio.recycleradapter.holder.BaseViewHolder;

class ItemLongClickListener implements View.OnLongClickListener {

    final BaseSimpleAdapter adapter;
    final BaseViewHolder holder;

    ItemLongClickListener(BaseSimpleAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns the callback's result, which tells Android whether the long-press was consumed.
        return adapter.itemLongClickListener.onItemLongClick(adapter, v, holder.getLayoutPosition() - adapter.getHeaderCount());
    }
}
