/*
 * Paging footer adapter that inflates a load_state_item row for each holder and sets its spinner
 * and retry button from the current load state.
 */
package com.selritec.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.LoadState;

import kotlin.jvm.functions.Function0;

public final class RetryLoadStateAdapter extends androidx.paging.LoadStateAdapter<LoadStateViewHolder> {
    public final Function0 retryAction;

    public RetryLoadStateAdapter(Function0 function0) {
        // Starts as not loading, with end of pagination not reached. Under the library's default
        // display rule, no row appears until loading or an error is reported.
        setLoadState(new LoadState.NotLoading(false));
        this.retryAction = function0;
    }

    @Override
    public LoadStateViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.selritec.R.layout.load_state_item, parent, false);
        // Every holder gets the same retry action; null turns retry off for all rows.
        return new LoadStateViewHolder(view, this.retryAction);
    }

    /** The spinner shows while loading; the retry button after an error, when a retry action was given. */
    @Override
    public void onBindViewHolder(LoadStateViewHolder holder, LoadState loadState) {
        holder.progressBar.setVisibility(loadState instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
        holder.retryButton.setVisibility(holder.retryEnabled && loadState instanceof LoadState.Error ? View.VISIBLE : View.GONE);
    }
}
