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
    public boolean mEditable;
    public int mEditPosition;
    public boolean mShowContextButton;

    public EditListAdapter(ItemListListener listener) {
        super(listener);
    }

    /**
     * Listeners are set again on every bind because holders are recycled between positions.
     */
    public void bindEditItem(final EditItemViewHolder editItemViewHolder, final int position) {
        super.bindViewHolder(editItemViewHolder, position);
        u0_2.b(editItemViewHolder.contextButton);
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
                // 8 is GONE and 0 is VISIBLE.
                editItemViewHolder.textView.setVisibility(8);
                editItemViewHolder.contextButton.setVisibility(8);
                editText.setVisibility(0);
                editItemViewHolder.confirmButton.setVisibility(0);
                return;
            }
            editItemViewHolder.textView.setVisibility(0);
            editItemViewHolder.contextButton.setVisibility(this.mShowContextButton ? 0 : 8);
            editText.setVisibility(8);
            editItemViewHolder.confirmButton.setVisibility(8);
            return;
        }
        // Focus is cleared before the field is hidden, so a recycled holder leaves no active edit
        // behind.
        editText.clearFocus();
        editItemViewHolder.itemView.setFocusableInTouchMode(false);
        editItemViewHolder.textView.setVisibility(0);
        if (this.mShowContextButton) {
            editItemViewHolder.contextButton.setVisibility(0);
        } else {
            editItemViewHolder.contextButton.setVisibility(8);
        }
        editText.setVisibility(8);
        editItemViewHolder.confirmButton.setVisibility(8);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same row layout.
        return new EditItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_edit_listview_item, viewGroup, false));
    }

    public abstract void onConfirmFocusChanged(EditItemViewHolder editItemViewHolder, View view, boolean hasFocus);

    public abstract void onContextClicked(EditItemViewHolder editItemViewHolder, View view);
}
