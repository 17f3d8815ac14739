/*
 * Room database for annotation toolbars, created lazily as one shared instance through
 * getInstance. Its two DAOs are exposed through abstract accessors that Room implements.
 */
package com.soldebex.pdf.widget.toolbar.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.util.FeedbackOptionListener;
import app.util.QueryProductDetailsCallback;

import app.config.db.DatabaseMigration;

public abstract class ToolbarDatabase extends RoomDatabase {
            public static final DatabaseMigration migration = new DatabaseMigration(1, 2, 1);
    /**
     * volatile is needed for the double-checked locking below, so no thread sees a reference to a
     * database that is not fully built.
     */
    public static volatile ToolbarDatabase instance;

    public abstract QueryProductDetailsCallback toolbarItemDao();

    public abstract FeedbackOptionListener toolbarDao();

    public static ToolbarDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarDatabase.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // build only one database.
                if (instance == null) {
                    RoomDatabase.Builder
                            builder = Room.databaseBuilder(context, ToolbarDatabase.class, "annotation-toolbars.db");
                    // Registers the migration held in the static field so Room can apply it when
                    // the stored schema version differs.
                    builder.addMigrations(migration);
                    instance = (ToolbarDatabase) builder.build();
                }
            }
        }
        return instance;
    }
}
