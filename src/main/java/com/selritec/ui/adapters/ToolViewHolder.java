/*
 * Holder for one tool link row. It caches the link text view, and its itemView anchors
 * MoreToolsAction's failure snackbar.
 */
package com.selritec.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ToolViewHolder extends RecyclerView.ViewHolder {

    public final TextView linkText;

    public ToolViewHolder(View view) {
        super(view);
        this.linkText = (TextView) view.findViewById(com.selritec.R.id.link_text);
    }
}
