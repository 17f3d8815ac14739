package session;

import java.util.ArrayList;
import java.util.List;

/** Who wants to hear of new messages in the user's chats (the chats list, while it is started). */
public final class ChatSessionRegistry {
    private static final ChatSessionRegistry INSTANCE = new ChatSessionRegistry();
    public final ArrayList<ChatSessionListener> listeners = new ArrayList<>();

    public static ChatSessionRegistry getInstance() {
        return INSTANCE;
    }

    /** Hands the chats with new messages to every listener. */
    public void newMessagesReceived(List chats) {
        for (ChatSessionListener listener : new ArrayList<>(listeners)) {
            listener.onNewMessagesReceived(chats);
        }
    }
}
