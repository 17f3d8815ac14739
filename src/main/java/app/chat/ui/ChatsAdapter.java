/*
 * Binds each entry of items to a two-line system row: the list asks for the count, then calls
 * getView for each visible position. Row views are reused, and each bind resets both texts and the
 * accessibility delegate for the new position.
 */
package app.chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.instabug.chat.model.b_2;

import java.util.ArrayList;

/** The rows of the conversation list: who the chat is with and its last message. */
public final class ChatsAdapter extends BaseAdapter {
    public ArrayList<b_2> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row and not the chat.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the list itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // When i() returns null, the title falls back to "Chat " plus the id.
        b_2 chat = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(chat.i() != null ? chat.i() : "Chat " + chat.getId());
        ((TextView) row.findViewById(android.R.id.text2)).setText(chat.lastMessage());
        // The delegate is set again on every bind so that a recycled row carries its current
        // position.
        androidx.core.view.ViewCompat.setAccessibilityDelegate(row, new ConversationAccessibilityDelegate(this, position, row));
        return row;
    }
}
