/*
 * Accessibility delegate for one conversation row: it fills the node's content description from
 * the adapter item at its position. When that item's i() is non-null, the value is formatted into
 * the named-conversation string; otherwise the generic conversation string is used.
 */
package app.chat.ui;

import accessibility.NodeInfo;

import android.content.Context;
import android.view.View;

import com.instabug.bug.R;
import com.soldebex.pdf.controls.n2_2;

import core.util.CoreUtils;

public final class ConversationAccessibilityDelegate extends androidx.core.view.b_2 {
    public final ChatsAdapter adapter;
    public final int position;
    public final View view;

    public ConversationAccessibilityDelegate(ChatsAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void d(View host, NodeInfo info) {
        a_3.onInitializeAccessibilityNodeInfo(host, info.info);
        String chatTitle;
        // The item is read at call time, so position must still be a valid index into
        // adapter.items.
        if (((com.instabug.chat.model.b_2) adapter.items.get(position)).i() != null) {
            Context context = view.getContext();
            chatTitle = String.format(n2_2.o(CoreUtils.getLocale(context), R.string.ibg_chat_conversation_with_name_content_description, context, null), ((com.instabug.chat.model.b_2) adapter.items.get(position)).i());
        } else {
            Context context = view.getContext();
            chatTitle = n2_2.o(CoreUtils.getLocale(context), R.string.ibg_chat_conversation_content_description, context, null);
        }
        info.setContentDescription(chatTitle);
    }
}
