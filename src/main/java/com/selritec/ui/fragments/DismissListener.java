/*
 * When the dialog is dismissed, hides the keyboard of the held ItemListFragment and then calls
 * pop() on the navigation controller found for that fragment, in that order.
 */
package com.selritec.ui.fragments;

import android.content.DialogInterface;

import app.provider.ServiceProvider;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final ItemListFragment dialog;

    public DismissListener(final ItemListFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final ItemListFragment dialog = this.dialog;
        dialog.hideKeyboard();
        ServiceProvider.findNavController(dialog).pop();
    }
}
