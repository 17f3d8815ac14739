/*
 * Back-press handler for SingleWorkFragment; kind picks the behaviour. With 0, it calls n() on the
 * AnnotationToolbar reached through documentViewFragment, if both exist. With 1, it resets the
 * fragment's document view, and any other value collapses the view-mode panel. It is created
 * enabled, so it takes back presses as soon as it is registered.
 */
package com.selritec.ui.fragments;

import androidx.activity.OnBackPressedCallback;

import com.soldebex.pdf.controls.AnnotationToolbar;

import java.util.List;

public final class BackPressedCallback extends OnBackPressedCallback {

    public final int kind;
    public final SingleWorkFragment fragment;

    public BackPressedCallback(SingleWorkFragment documentFragment, int i) {
        super(true);
        this.kind = i;
        this.fragment = (SingleWorkFragment) documentFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                com.soldebex.pdf.controls.L1 l1 = this.fragment.documentViewFragment;
                if (l1 != null) {
                    AnnotationToolbar toolbar = l1.D1;
                    if (toolbar != null) {
                        toolbar.n();
                    }
                }
                break;
            case 1:
                SingleWorkFragment.resetDocumentView(this.fragment);
                return;
            default:
                List list = SingleWorkFragment.libraryItems;
                this.fragment.collapseViewModePanel();
                return;
        }
    }
}
