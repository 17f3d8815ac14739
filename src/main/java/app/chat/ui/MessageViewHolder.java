/*
 * Holds the five subviews of one conversation row, looked up once from the row view so binding can
 * reuse them; a view whose id is missing from the layout stays null.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.instabug.bug.R;
import com.instabug.library.ui.custom.CircularImageView;

public final class MessageViewHolder {
    public final TextView senderName;
    public final CircularImageView senderAvatar;
    public final TextView time;
    public final TextView unreadCount;
    public final TextView snippet;

    public MessageViewHolder(View view) {
        senderName = view.findViewById(R.id.instabug_txt_message_sender);
        senderAvatar = view.findViewById(R.id.instabug_message_sender_avatar);
        time = view.findViewById(R.id.instabug_txt_message_time);
        unreadCount = view.findViewById(R.id.instabug_unread_messages_count);
        snippet = view.findViewById(R.id.instabug_txt_message_snippet);
    }
}
