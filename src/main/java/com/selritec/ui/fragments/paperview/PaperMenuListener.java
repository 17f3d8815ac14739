/*
 * Implements the f2_2 callbacks for a SingleWorkFragment. m hides the fragment's button bar and
 * passes true to dismissCallback.e, while s shows the bar and passes false. n handles a single
 * menu item id by opening a share options sheet and returns whether it handled the item. The
 * remaining methods return fixed values or do nothing.
 */
package com.selritec.ui.fragments.paperview;

import android.view.MenuItem;

import com.selritec.ui.popups.ShareMenuDialog;
import com.soldebex.pdf.controls.f2_2;

import toolbar.ToolbarStore;

public final class PaperMenuListener implements f2_2 {

    public final SingleWorkFragment fragment;

    public PaperMenuListener(final SingleWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final void h() {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void m() {
        final SingleWorkFragment fragment = this.fragment;
        fragment.hideButtonBar();
        fragment.dismissCallback.e(true);
    }

    @Override
    public final boolean n(final MenuItem menuItem) {
        // A null item or any other id falls through to return false.
        if (menuItem != null && menuItem.getItemId() == 2131363883) {
            // The unchecked cast requires getCachedValue to hold an ActionCompletedListener
            // whenever this menu item is chosen.
            final ActionCompletedListener listener = (ActionCompletedListener) this.fragment.getCachedValue();
            // The sheet is shown on the parent fragment manager of the fragment held by
            // cachedValue.
            final ShareMenuDialog shareSheet = ToolbarStore.newShareOptionsSheet(14);
            // The sheet's own tag is used as the fragment transaction tag.
            shareSheet.show(listener.fragment.getParentFragmentManager(), shareSheet.getTag());
            return true;
        }
        return false;
    }

    @Override
    public final boolean q() {
        return true;
    }

    @Override
    public final boolean r() {
        return false;
    }

    @Override
    public final void s() {
        final SingleWorkFragment fragment = this.fragment;
        SingleWorkFragment.Companion.showButtonBar(fragment);
        fragment.dismissCallback.e(false);
    }
}
