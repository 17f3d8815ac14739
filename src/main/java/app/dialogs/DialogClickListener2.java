/*
 * Handles a dialog button click by choosing, from the action code fixed at construction, whether
 * to dismiss the dialog, cancel it or leave it open.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener2(int action) {
        this.action = action;
    }

    private final void doNothing(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0 to 2 and 6 to 9 dismiss the dialog and codes 3 and 4 leave it showing. Any other
        // code, such as 5 or -1, cancels it.
        switch (action) {
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
                dialog.dismiss();
                return;
            case 3:
            case 4:
                break;
            default:
                dialog.cancel();
                return;
        }
    }
}
