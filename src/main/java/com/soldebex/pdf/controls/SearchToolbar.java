package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

/** The reader's search bar; its progress bar shows while a text search runs. */
public class SearchToolbar extends Toolbar {
    public final ProgressBar progressBar;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    /** Closes the search bar: it hides, with its progress bar. */
    public void S() {
        setSearchProgressBarVisible(false);
        setVisibility(View.GONE);
    }

    public void setSearchProgressBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
