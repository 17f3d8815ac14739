/*
 * A RecyclerView scroll listener holding one adapter position: when scrolling ends, it tries to
 * focus the EditText of a SearchBarHost holder at that position and then removes itself.
 */
package com.selritec.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import holders.SearchBarHost;

public final class ScrollFocusListener extends RecyclerView.OnScrollListener {

    public final int position;

    public ScrollFocusListener(final int position) {
        this.position = position;
    }

    // Once scrolling settles, focuses the search field at the target position and unregisters itself.
    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        // State 0 is SCROLL_STATE_IDLE, so dragging and settling callbacks are ignored.
        if (n == 0) {
            final int position = this.position;
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            // A row that is not laid out gives null, and so does a holder of another type; either
            // way the focus request is skipped.
            final SearchBarHost searchBarHost = (SearchBarHost) ((viewHolder instanceof SearchBarHost) ? viewHolder : null);
            if (searchBarHost != null) {
                searchBarHost.getEditText().requestFocus();
            }
            // Removal happens on the first idle state even when no focus was set, so the listener
            // acts only once.
            recyclerView.removeOnScrollListener(this);
        }
    }
}
