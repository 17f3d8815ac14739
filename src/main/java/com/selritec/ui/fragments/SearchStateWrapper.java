/*
 * Holder for one StackNavFragment reference, set once at construction.
 */
package com.selritec.ui.fragments;

public final class SearchStateWrapper {
    public final StackNavFragment viewModelState;

    public SearchStateWrapper(StackNavFragment viewModelState) {
        this.viewModelState = viewModelState;
    }
}
