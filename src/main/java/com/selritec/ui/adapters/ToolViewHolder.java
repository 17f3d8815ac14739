package com.selritec.ui.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

/**
 * Caches the link_text view, looked up once per row view.
 */
public final class ToolViewHolder extends ItemViewHolder {

    public final TextView linkText;

    public ToolViewHolder(View view) {
        super(view);
        this.linkText = (TextView) view.findViewById(com.selritec.R.id.link_text);
    }
}
