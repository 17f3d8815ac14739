/*
 * Handles a click on an ItemDialog button by passing the dialog's current item to
 * viewModel.selectedItem.l and dismissing the dialog. With kind 0 the item's value is first set to
 * null; every other kind passes the item unchanged.
 */
package dialogs;

import android.content.DialogInterface;

import viewmodel.ItemViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ItemDialog dialog;

    public DialogClickListener(ItemDialog itemDialog, int n) {
        this.kind = n;
        this.dialog = itemDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            default: {
                ItemDialog itemDialog = this.dialog;
                ItemViewModel viewModel = itemDialog.viewModel;
                DialogItem item = itemDialog.item;
                viewModel.selectedItem.l(item);
                itemDialog.dismiss();
                break;
            }
            case 0: {
                ItemDialog itemDialog = this.dialog;
                DialogItem item = itemDialog.item;
                // The item object itself is changed, so any other holder of the same instance also
                // sees the null value.
                item.value = null;
                itemDialog.viewModel.selectedItem.l(item);
                itemDialog.dismiss();
            }
        }
    }
}
