package session;

import java.util.List;

/** Told of the chats that got new messages from the team. */
public interface ChatSessionListener {
    List onNewMessagesReceived(List chats);
}
