/*
 * Editor-action handler shared by two uses, picked by mode. Mode 0 treats target as a list row
 * holder. Any other mode passes owner and target on to D_2.a as a dialog pair.
 */
package app.editlist;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soldebex.pdf.utils.D_2;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public EditorActionListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                // Done action or enter key finishes editing of a list item.
                int position = ((EditItemViewHolder) this.target).getAdapterPosition();
                boolean handled = false;
                // Position -1 means the holder is not bound to a row, so the action is left
                // unhandled. keyEvent is null for plain IME actions, hence the null check.
                // Clearing focus fires the row's FocusChangeListener.
                if (position != -1 && (actionId == 6 || (keyEvent != null && keyEvent.getKeyCode() == 66))) {
                    textView.clearFocus();
                    handled = true;
                }
                return handled;
            }
            default: {
                // Go action confirms the dialog.
                boolean handled;
                if (actionId == 2) {
                    D_2.a((D_2) this.owner, (AlertDialog) this.target);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
