package app.chatcache;

import conversations.ConversationCache;

import java.util.List;

/** The user's chats held in memory (the chats cache). */
public final class ChatCache {
    private ChatCache() {
    }

    public static List getItems() {
        return ConversationCache.getConversations();
    }
}
