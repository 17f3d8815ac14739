package com.selritec.ui.adapters;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Shared base for the section holders; it adds nothing to ItemViewHolder.
 */
public abstract class BaseViewHolder extends ItemViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
