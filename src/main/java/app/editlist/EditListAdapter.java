/*
 * Base adapter for lists whose rows can be edited inline. Binding wires each row's buttons, edit
 * field and focus to the listeners in this package. It then picks which views a row shows from the
 * edit flag, the edited position and the context-button flag. Subclasses decide what a context
 * click or a focus change does.
 */
package app.editlist;

import app.adapter.ItemListAdapter;
import app.listener.ItemListListener;
import app.recycler.BaseViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.u0_2;

public abstract class EditListAdapter extends ItemListAdapter {
    /**
     * When true, rows become focusable in touch mode, so a confirm click can move focus onto the
     * row and off its edit field.
     */
    public boolean mEditable;
    /**
     * Adapter position of the row shown as an edit field; a value that matches no bound position
     * puts no row in edit mode.
     */
    public int mEditPosition;
    public boolean mShowContextButton;

    public EditListAdapter(ItemListListener listener) {
        super(listener);
    }

    public void bindEditItem(final EditItemViewHolder editItemViewHolder, final int position) {
        super.bindViewHolder(editItemViewHolder, position);
        u0_2.b(editItemViewHolder.contextButton);
        // Listeners are rebuilt on every bind because recycled holders move between positions.
        // Mode 0 routes to onContextClicked, and mode 1 moves focus to the row.
        editItemViewHolder.contextButton.setOnClickListener(new ItemClickListener(this, editItemViewHolder, 0));
        editItemViewHolder.confirmButton.setOnClickListener(new ItemClickListener(this, editItemViewHolder, 1));
        EditText editText = editItemViewHolder.editText;
        editText.setOnEditorActionListener(new EditorActionListener(0, this, editItemViewHolder));
        editText.setOnFocusChangeListener(new FocusChangeListener(this, editItemViewHolder));
        // In edit mode only the row at mEditPosition switches to the text field. Other rows show
        // their text again, since the holder may have been showing the edited row.
        if (this.mEditable) {
            editItemViewHolder.itemView.setFocusableInTouchMode(true);
            if (position == this.mEditPosition) {
                editItemViewHolder.textView.setVisibility(View.GONE);
                editItemViewHolder.contextButton.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editItemViewHolder.confirmButton.setVisibility(View.VISIBLE);
                return;
            }
            editItemViewHolder.textView.setVisibility(View.VISIBLE);
            editItemViewHolder.contextButton.setVisibility(this.mShowContextButton ? View.VISIBLE : View.GONE);
            editText.setVisibility(View.GONE);
            editItemViewHolder.confirmButton.setVisibility(View.GONE);
            return;
        }
        // Clearing focus first ends any editing left on a recycled holder before its edit field is
        // hidden.
        editText.clearFocus();
        editItemViewHolder.itemView.setFocusableInTouchMode(false);
        editItemViewHolder.textView.setVisibility(View.VISIBLE);
        if (this.mShowContextButton) {
            editItemViewHolder.contextButton.setVisibility(View.VISIBLE);
        } else {
            editItemViewHolder.contextButton.setVisibility(View.GONE);
        }
        editText.setVisibility(View.GONE);
        editItemViewHolder.confirmButton.setVisibility(View.GONE);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is ignored, so every row uses the same layout.
        return new EditItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_edit_listview_item, viewGroup, false));
    }

    public abstract void onConfirmFocusChanged(EditItemViewHolder editItemViewHolder, View view, boolean hasFocus);

    public abstract void onContextClicked(EditItemViewHolder editItemViewHolder, View view);
}
