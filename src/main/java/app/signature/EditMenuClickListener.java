/*
 * Starts an s0_2 action mode on the fragment's toolbar when the thumbnails fragment's edit menu
 * item is clicked. The new mode is stored in fragment.actionMode, then given the fragment's
 * callback and its cab toolbar.
 */
package app.signature;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.tools.R_2;
import com.soldebex.pdf.utils.s0_2;

import app.delegate.MenuItemClickListener;

public final class EditMenuClickListener implements MenuItemClickListener {
    public final ThumbnailsFragment owner;
    public final Context context;

    public EditMenuClickListener(ThumbnailsFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ThumbnailsFragment fragment = owner;
        // Any other item, or a fragment whose callback or toolbar is still null, returns false and
        // leaves actionMode unchanged.
        if (fragment.actionModeCallback != null && fragment.toolbar != null && item.getItemId() == R_2.id_2.controls_action_edit) {
            Toolbar toolbar = fragment.toolbar;
            // Assigned before c and e are called, so the fragment already holds the mode during
            // those calls.
            fragment.actionMode = new s0_2(context, toolbar);
            fragment.actionMode.c(fragment.actionModeCallback);
            fragment.actionMode.e(fragment.cabToolbar);
            return true;
        }
        return false;
    }
}
