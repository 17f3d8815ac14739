/*
 * Holds the spinner and retry button of one load-state row, both looked up by id in the inflated
 * view. When a retry callback is given, it is wired to the retry button's click. Whether one was
 * given is kept in retryEnabled, which RetryLoadStateAdapter reads to decide whether the button
 * may show.
 */
package com.selritec.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.clicks.ActionClickListener;
import kotlin.jvm.functions.Function0;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadStateViewHolder extends RecyclerView.ViewHolder {

    public final ProgressBar progressBar;
    public final ImageView retryButton;
    public final boolean retryEnabled;

    public LoadStateViewHolder(View view, Function0 function0) {
        super(view);
        this.retryEnabled = function0 != null;
        this.progressBar = (ProgressBar) view.findViewById(com.selritec.R.id.progress_bar);
        ImageView imageView = (ImageView) view.findViewById(com.selritec.R.id.retry_button);
        if (function0 != null) {
            imageView.setOnClickListener(new ActionClickListener(function0, 14));
        }
        this.retryButton = imageView;
    }
}
