/*
 * Holds the views of one editable list row, looked up once in the constructor so binding can
 * switch between plain text and the edit field without repeated searches.
 */
package app.editlist;

import app.recycler.BaseViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soldebex.pdf.tools.R;

public final class EditItemViewHolder extends BaseViewHolder {
    public final ImageButton confirmButton;
    public final ImageButton contextButton;
    public final EditText editText;
    /**
     * bindEditItem never changes this view's visibility, unlike the other four.
     */
    public final TextView pageNumber;
    public final TextView textView;

    public EditItemViewHolder(View view) {
        super(view);
        this.textView = (TextView) view.findViewById(R.id.text_view);
        this.editText = (EditText) view.findViewById(R.id.edit_text);
        this.contextButton = (ImageButton) view.findViewById(R.id.context_button);
        this.confirmButton = (ImageButton) view.findViewById(R.id.confirm_button);
        this.pageNumber = (TextView) view.findViewById(R.id.page_number);
    }
}
