/*
 * Holder for a single-text row. It caches its TextView, looked up once by text_view when the
 * holder is created.
 */
package com.selritec.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public TitleViewHolder(View view) {
        super(view);
        this.textView = (TextView) view.findViewById(com.selritec.R.id.text_view);
    }
}
