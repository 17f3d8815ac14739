// Holds, verbatim, the store mode of ChatsUpdateTask (see ChatsUpdateTask.java): any mode but 0 saved
// the chats in the kit's database in one transaction. Nothing builds that mode (ChatsPresenter
// builds mode 0), and its classes (database.DatabaseHelper, diagnostics.Diagnostics.saveChat,
// models.Chat, storage.ApmLogStore) exist nowhere. The build never compiles *Uncalled.* files.

import database.DatabaseHelper;

import diagnostics.Diagnostics;

import models.Chat;

import storage.ApmLogStore;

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
