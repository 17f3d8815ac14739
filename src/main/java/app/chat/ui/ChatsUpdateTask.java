/*
 * Runnable that, in mode 0, hands a list of chats to the notification listener with the app
 * context; any other mode does nothing.
 */
package app.chat.ui;

import app.core.dispatch.CallbackAdapter;

import notification.ActionCompletedListener;

import java.util.List;

public final class ChatsUpdateTask implements Runnable {
    public final int mode;
    public final List chats;

    public ChatsUpdateTask(List chats, int mode) {
        this.mode = mode;
        this.chats = chats;
    }

    @Override
    public final void run() {
        // Mode 0 announces the received chats; the store mode is in ChatsUpdateTaskUncalled.java
        switch (mode) {
            case 0:
                // The context is checked again at run time because the task runs later on an
                // executor.
                if (CallbackAdapter.getContext() != null) {
                    ActionCompletedListener.getInstance().notifyChatsUpdated(CallbackAdapter.getContext(), this.chats);
                }
                return;
            default:
                return;
        }
    }
}
