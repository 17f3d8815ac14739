package com.instabug.chat.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Comparator;

/** One of the user's chats with the team, as the kit's server keeps it: its id and its messages. */
public final class b_2 {
    private final JSONObject chat;

    public b_2(JSONObject chat) {
        this.chat = chat;
    }

    public String getId() {
        return String.valueOf(chat.optLong("id"));
    }

    public JSONArray messages() {
        JSONArray messages = chat.optJSONArray("messages");
        return messages != null ? messages : new JSONArray();
    }

    /** The id of the newest message, or -1 for a chat with none. */
    public long lastMessageId() {
        JSONArray messages = messages();
        return messages.length() > 0 ? messages.optJSONObject(messages.length() - 1).optLong("id", -1) : -1;
    }

    /** The last message's text, or "". */
    public String lastMessage() {
        JSONArray messages = messages();
        return messages.length() > 0 ? messages.optJSONObject(messages.length() - 1).optString("body") : "";
    }

    /** The text of the team's last message, or "". */
    public String lastReply() {
        JSONArray messages = messages();
        for (int i = messages.length() - 1; i >= 0; i--) {
            if ("team".equals(messages.optJSONObject(i).optString("from"))) {
                return messages.optJSONObject(i).optString("body");
            }
        }
        return "";
    }

    /** How many of the messages came from the team. */
    public int teamMessages() {
        int count = 0;
        JSONArray messages = messages();
        for (int i = 0; i < messages.length(); i++) {
            if ("team".equals(messages.optJSONObject(i).optString("from"))) {
                count++;
            }
        }
        return count;
    }

    /** Who the user talks with: the team once it has answered, else null. */
    public String i() {
        return teamMessages() > 0 ? "Team" : null;
    }

    /** Orders chats by their newest message, oldest first. */
    public static final class b_3 implements Comparator<b_2> {
        @Override
        public int compare(b_2 first, b_2 second) {
            return Long.compare(first.lastMessageId(), second.lastMessageId());
        }
    }
}
