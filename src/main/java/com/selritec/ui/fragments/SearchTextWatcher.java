/*
 * Text watcher for the topic search field. After each edit it shows the clear button only while
 * the field has text. Once the text reaches the field's autocomplete threshold, it logs a
 * search-start event. The fragment's injected flag records that the event was sent, so later edits
 * do not log it again.
 */
package com.selritec.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingActionType;
import com.selritec.network.api.TrackingNavPage;


public final class SearchTextWatcher implements TextWatcher {
    public final View clearButton;
    public final SearchTopicsDialogFragment fragment;
    public final AutoCompleteTextView searchField;

    public SearchTextWatcher(View view, AutoCompleteTextView autoCompleteTextView, SearchTopicsDialogFragment searchTopicsDialogFragment) {
        this.clearButton = view;
        this.searchField = autoCompleteTextView;
        this.fragment = (SearchTopicsDialogFragment) searchTopicsDialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        View view = this.clearButton;
        CharSequence text = this.searchField.getText();
        boolean z = false;
        int i = 0;
        // Null and empty text both count as empty and hide the button with visibility 8, which is
        // GONE.
        if (text != null && text.length() != 0) {
            z = true;
        }
        if (!z) {
            i = 8;
        }
        view.setVisibility(i);

        SearchTopicsDialogFragment fragment = this.fragment;
        // For example, with a threshold of 2, typing "a" returns early and "ab" logs the event
        // once; nothing in this class clears the flag.
        if (this.searchField.getText().length() < this.searchField.getThreshold() || fragment.injected) {
            return;
        }
        fragment.getEventRecorder().recordActionEvent(TrackingActionType.SEARCH_START, TrackingActionTargetType.SEARCH_BAR, TrackingNavPage.ONBOARDING_SEARCH_TOPICS, null, null, null, null, null);
        fragment.injected = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }
}
