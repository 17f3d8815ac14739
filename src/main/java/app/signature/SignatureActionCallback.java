/*
 * Drives the saved-signature action mode of a thumbnails fragment. a loads the signature menu into
 * the mode's toolbar, and b turns the checked positions into a list. For delete, b shows a
 * confirmation whose yes button passes that list to DialogActionListener with action 0. c titles
 * the mode with the checked count, and d clears the fragment's action mode and refreshes its
 * controls.
 */
package app.signature;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.tools.R_2;
import com.soldebex.pdf.utils.r0_2;
import com.soldebex.pdf.utils.s0_2;
import com.soldebex.pdf.utils.u0_2;

import java.util.ArrayList;

public final class SignatureActionCallback implements r0_2 {

    public final ThumbnailsFragment fragment;

    public SignatureActionCallback(ThumbnailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(s0_2 mode, Menu menu) {
        int menuResId = R_2.menu.cab_fragment_saved_signature;
        Toolbar toolbar = mode.a;
        if (toolbar != null) {
            // Clearing first stops items of an earlier menu from staying beside the inflated ones;
            // with no toolbar, nothing changes.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuResId);
        }
    }

    @Override
    public boolean b(MenuItem item) {
        int id = item.getItemId();
        // The sparse array can map positions to false, so only true entries are kept; for example,
        // {1: true, 3: false, 4: true} gives [1, 4].
        SparseBooleanArray selectedSparse = fragment.selectionHelper.getCheckedItemPositions();
        int count = selectedSparse.size();
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (selectedSparse.valueAt(i)) {
                selected.add(selectedSparse.keyAt(i));
            }
        }
        // don't do anything if there are no items selected
        final int size = selected.size();
        if (size == 0) {
            return false;
        }
        // Any other item with a non-empty selection returns true without acting. The no button's
        // DialogButtonListener(0) does nothing in its handler.
        if (id == R_2.id_2.controls_signature_action_delete) {
            // Delete
            new AlertDialog.Builder(fragment.getContext())
                    .setMessage(R_2.string.signature_dialog_delete_message)
                    .setTitle(R_2.string.signature_dialog_delete_title)
                    .setPositiveButton(R_2.string.tools_misc_yes, new DialogActionListener(0, this, selected))
                    .setNegativeButton(R_2.string.cancel, new DialogButtonListener(0))
                    .create()
                    .show();
        }
        return true;
    }

    @Override
    public void c(s0_2 actionMode) {
        boolean isTablet = u0_2.F0(fragment.getContext());
        // On tablets or in landscape the count is set into a format string; otherwise the count
        // alone becomes the title.
        if (isTablet || fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionMode.d(fragment.getString(R_2.string.controls_thumbnails_view_selected, u0_2.P(Integer.toString(fragment.selectionHelper.checkedItemCount))));
        } else {
            actionMode.d(u0_2.P(Integer.toString(fragment.selectionHelper.checkedItemCount)));
        }
    }

    @Override
    public void d() {
        // actionMode is cleared before updateControls runs, so the refresh sees no active mode.
        fragment.actionMode = null;
        fragment.updateControls();
    }

}
