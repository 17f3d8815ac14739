package com.selritec.ui.fragments.paperview;

/**
 * Keeps a single SingleWorkFragment reference, assigned once in the constructor.
 */
public final class ViewModelHolder {

    public final SingleWorkFragment fragment;

    public ViewModelHolder(final SingleWorkFragment fragment) {
        this.fragment = fragment;
    }
}
