/*
 * Abstract RecyclerView holder base for the section header and footer holders; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.selritec.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
