/*
 * Collects dialog settings in public mutable fields, then builds, shows and returns an AlertDialog
 * themed with InstabugDialogStyle. Each button is added only when its text is non-null. A missing
 * listener is replaced by a DialogClickListener2 built with 9 or 10. An AlertShowListener that
 * reads this builder is attached before showing.
 */
package dialogs2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.DialogClickListener2;

import com.instabug.library.R;

import core.util.CoreUtils;

public final class DialogBuilder {
    public final FragmentActivity host;
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;

    // accessibility descriptions
    public String positiveDescription;
    public String negativeDescription;

    public DialogBuilder(FragmentActivity host) {
        this.host = host;
    }

    public final AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style.InstabugDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // A null positiveText leaves the dialog without a positive button, even if a listener was
        // set.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener == null ? new DialogClickListener2(9): positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener == null ? new DialogClickListener2(10): negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.getWindow();
        CoreUtils.refresh();
        dialog.setOnShowListener(new AlertShowListener(this, dialog));
        // Showing a dialog over a finishing or destroyed activity fails with a window token error,
        // so in that case the dialog is built but not shown. It is still returned.
        if (!host.isFinishing() && !host.isDestroyed()) {
            dialog.show();
        }
        CoreUtils.refresh();
        return dialog;
    }
}
