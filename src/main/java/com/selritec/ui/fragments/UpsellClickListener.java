/*
 * Click listener for GenericUpsellDialog; kind picks the behaviour. Kind 0 dismisses the dialog
 * only while it is resumed and otherwise passes a message to u_2.w. Any other kind starts
 * collecting with UpsellPurchaseCollector in the dialog's lifecycle scope, and that work runs only
 * while the dialog is at least started.
 */
package com.selritec.ui.fragments;

import android.view.View;

public final class UpsellClickListener implements View.OnClickListener {

    public final int kind;
    public final GenericUpsellDialog dialog;

    public UpsellClickListener(GenericUpsellDialog upsellDialog, int i) {
        this.kind = i;
        this.dialog = (GenericUpsellDialog) upsellDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (this.dialog.isResumed()) {
                    this.dialog.dismiss();
                } else {
                    androidx.fragment.app.u_2.w("Error dismissing, dialog already paused", "Error dismissing, dialog already paused");
                    return;
                }
                return;
            default:
                final GenericUpsellDialog upsellDialog = this.dialog;
                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(upsellDialog).launchWhenStarted((scope, continuation) -> new UpsellPurchaseCollector(upsellDialog).collect(continuation));
                return;
        }
    }
}
