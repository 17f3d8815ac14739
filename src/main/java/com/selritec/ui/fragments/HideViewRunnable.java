/*
 * Runnable that, when run, hides its view group by setting visibility 8, which is View.GONE. Kind
 * 0 and all other kinds end the same way, so the group leaves the layout in either case.
 */
package com.selritec.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class HideViewRunnable implements Runnable {
    public final int kind;
    public final ViewGroup group;

    public HideViewRunnable(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.group = viewGroup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                List list = SingleWorkFragment.libraryItems;
                this.group.setVisibility(8);
                return;
            default:
                ((View) this.group).setVisibility(8);
                return;
        }
    }
}
