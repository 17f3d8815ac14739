package messages;

import notification.ActionCompletedListener;

/** How many chats hold team replies that the user was told of and has not opened yet. */
public final class MessageCounter {
    private MessageCounter() {
    }

    public static int count() {
        return ActionCompletedListener.getInstance().messages.size();
    }
}
