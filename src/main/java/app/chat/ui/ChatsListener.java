package app.chat.ui;

/** The host of the conversation list (ChatActivity): it opens the conversation tapped in the list. */
public interface ChatsListener {
}
