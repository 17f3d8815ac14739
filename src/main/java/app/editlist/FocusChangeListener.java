/*
 * Forwards focus changes of a row's edit field to the adapter together with that row's holder, so
 * a subclass knows which row gained or lost focus.
 */
package app.editlist;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final EditListAdapter adapter;
    public final EditItemViewHolder holder;

    public FocusChangeListener(EditListAdapter editListAdapter, EditItemViewHolder editItemViewHolder) {
        this.adapter = editListAdapter;
        this.holder = editItemViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.adapter.onConfirmFocusChanged(this.holder, view, hasFocus);
    }
}
