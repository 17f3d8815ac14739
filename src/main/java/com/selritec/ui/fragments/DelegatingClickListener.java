/*
 * Click listener that passes the clicked view to its handler's invoke. Kind 0 and every other kind
 * take the same path, so the result is the same whatever kind is given.
 */
package com.selritec.ui.fragments;

import android.view.View;

import java.util.List;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewActionHandler handler;

    public DelegatingClickListener(ViewActionHandler viewActionHandler, int i) {
        this.kind = i;
        this.handler = (ViewActionHandler) viewActionHandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                List list = SingleWorkFragment.libraryItems;
                this.handler.invoke(view);
                return;
            default:
                List list2 = SingleWorkFragment.libraryItems;
                this.handler.invoke(view);
                return;
        }
    }
}
