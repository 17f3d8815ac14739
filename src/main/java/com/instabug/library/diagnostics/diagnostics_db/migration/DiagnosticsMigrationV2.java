/*
 * Represents version 2 of the diagnostics database. migrate passes a DiagnosticsMigrationV2Task
 * built from this object to execute. getPreviousMigration returns null, so any chain of migrations
 * stops at this step.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.internal.storage.cache.dbv2.migration.DbMigration;

public final class DiagnosticsMigrationV2 extends DbMigration {

    public final SQLiteDatabase db;

    public DiagnosticsMigrationV2(SQLiteDatabase database) {
        this.db = database;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void migrate() {
        execute(new DiagnosticsMigrationV2Task(this));
    }

    @Override
    public DbMigration getPreviousMigration() {
        return null;
    }
}
