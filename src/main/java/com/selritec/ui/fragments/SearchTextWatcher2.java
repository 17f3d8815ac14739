/*
 * A TextWatcher for CreateAccountFragment whose mode decides what happens after each edit. Mode 0
 * sets the password buttons' end margin to 0 once the text is non-blank. Any other mode asks the
 * fragment to recompute the create button's visibility. The before-change and on-change callbacks
 * forward to private hooks with empty bodies, so only afterTextChanged has any effect.
 */
package com.selritec.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class SearchTextWatcher2 implements TextWatcher {

    public final CreateAccountFragment owner;
    /**
     * Set once in the constructor; 0 selects the margin behaviour and any other value selects the
     * create-button update.
     */
    public final int mode;

    public SearchTextWatcher2(final CreateAccountFragment owner, final int i) {
        this.mode = i;
        this.owner = owner;
    }

    private final void beforeTextEdit(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void textEditing(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void textEdited(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private final void textEditDone(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (this.mode) {
            case 0:
                // Null or whitespace-only text leaves the margin alone. Nothing in this branch
                // sets a non-zero margin again when the field is cleared.
                if (editable != null && !StringsKt.isBlank(editable)) {
                    this.owner.setPasswordButtonsMarginEnd(0);
                }
                return;
            default:
                // Runs on every change, including when the text becomes empty, so the fragment
                // always re-evaluates against the current contents.
                this.owner.updateCreateButtonVisibility();
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Both cases call the same empty hook, so mode makes no difference before an edit.
        switch (mode) {
            case 0:
                this.beforeTextEdit(n, n2, n3, charSequence);
                return;
            default:
                this.beforeTextEdit(n, n2, n3, charSequence);
        }
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // As with beforeTextChanged, both cases forward to the same empty hook, regardless of
        // mode.
        switch (mode) {
            case 0:
                this.textEditing(n, n2, n3, charSequence);
                return;
            default:
                this.textEditing(n, n2, n3, charSequence);
        }
    }
}
