package com.welmerio.recycleradapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welmerio.recycleradapter.BaseSimpleAdapter;

/**
 * Row holder of BaseSimpleAdapter; subclasses are made by reflection from their (View) constructor.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseSimpleAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setAdapter(BaseSimpleAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
