package app.chat.ui;

import database.DatabaseHelper;

import diagnostics.Diagnostics;

import app.core.dispatch.CallbackAdapter;

import models.Chat;

import notification.ActionCompletedListener;

import storage.ApmLogStore;

import java.util.List;

/**
 * Runs off the caller's thread; the mode chosen at construction decides what happens to the chat
 * list.
 */
public final class ChatsUpdateTask implements Runnable {
    public final int mode;
    public final List chats;

    public ChatsUpdateTask(List chats, int mode) {
        this.mode = mode;
        this.chats = chats;
    }

    @Override
    public final void run() {
        // Mode 0 announces the received chats; any other mode stores them in the database
        switch (mode) {
            case 0:
                // With no context the chats are dropped without notice.
                if (CallbackAdapter.getContext() != null) {
                    ActionCompletedListener.getInstance().notifyChatsUpdated(CallbackAdapter.getContext(), this.chats);
                }
                return;
            default: {
                List chats = this.chats;
                // Locking Diagnostics.class serialises these writes with other code holding the
                // same lock.
                synchronized (Diagnostics.class) {
                    DatabaseHelper databaseHelper = ApmLogStore.getInstance().getDatabase();
                    try {
                        // All chats go in one transaction: any failure rolls back every save, and
                        // finally always ends it and closes the database.
                        databaseHelper.beginTransaction();
                        for (Chat chat : (List<Chat>) chats) {
                            Diagnostics.saveChat(databaseHelper, chat);
                        }
                        databaseHelper.setTransactionSuccessful();
                    } finally {
                        databaseHelper.endTransaction();
                        databaseHelper.close();
                    }
                }
                return;
            }
        }
    }
}
