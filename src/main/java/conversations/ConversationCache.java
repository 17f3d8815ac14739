package conversations;

import cache.CacheRegistry;
import cache.MemoryCache;

import com.instabug.chat.model.b_2;

import org.json.JSONArray;
import org.json.JSONObject;

import session.ChatSessionRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The user's chats as the server last gave them, kept in the chats memory cache; chats whose team
 * messages grew since are handed to the chat session listeners.
 */
public final class ConversationCache {
    private static final ConversationCache INSTANCE = new ConversationCache();

    public static ConversationCache getInstance() {
        return INSTANCE;
    }

    public static List<b_2> getConversations() {
        ArrayList<b_2> chats = new ArrayList<>();
        for (Object chat : CacheRegistry.getInstance().getOrCreate(CacheRegistry.CHATS).values()) {
            chats.add((b_2) chat);
        }
        return chats;
    }

    /** Replaces the cached chats with the server's list of chats. */
    public static void update(JSONArray chats) {
        MemoryCache cache = CacheRegistry.getInstance().getOrCreate(CacheRegistry.CHATS);
        LinkedHashMap<String, Object> items = new LinkedHashMap<>();
        ArrayList<b_2> answered = new ArrayList<>();
        for (int i = 0; i < chats.length(); i++) {
            JSONObject json = chats.optJSONObject(i);
            if (json == null) {
                continue;
            }
            b_2 chat = new b_2(json);
            b_2 old = null;
            for (Object item : cache.values()) {
                if (((b_2) item).getId().equals(chat.getId())) {
                    old = (b_2) item;
                }
            }
            if (old != null && chat.teamMessages() > old.teamMessages()) {
                answered.add(chat);
            }
            items.put(chat.getId(), chat);
        }
        cache.replaceAll(items);
        if (!answered.isEmpty()) {
            ChatSessionRegistry.getInstance().newMessagesReceived(answered);
        }
    }
}
