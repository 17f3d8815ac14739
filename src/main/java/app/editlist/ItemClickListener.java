/*
 * Click handler for a row's two buttons. Mode 0 hands the context button's click to the adapter.
 * Any other mode, used for the confirm button, pulls focus onto the row so the edit field's focus
 * listener sees the focus loss.
 */
package app.editlist;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final EditListAdapter adapter;
    public final EditItemViewHolder holder;

    public ItemClickListener(EditListAdapter adapter, EditItemViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.adapter.onContextClicked(this.holder, view);
                return;
            default:
                // Moving focus to the row ends editing in its text field.
                this.holder.itemView.requestFocus();
                return;
        }
    }
}
