/*
 * Represents version 3 of the diagnostics database. migrate runs a DiagnosticsMigrationV3Task
 * through execute, and getPreviousMigration builds a new DiagnosticsMigrationV2 on the same
 * database, which links this step back to version 2.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.internal.storage.cache.dbv2.migration.DbMigration;

public final class DiagnosticsMigrationV3 extends DbMigration {

    public final SQLiteDatabase db;

    public DiagnosticsMigrationV3(SQLiteDatabase database) {
        this.db = database;
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void migrate() {
        execute(new DiagnosticsMigrationV3Task(this));
    }

    @Override
    public DbMigration getPreviousMigration() {
        return new DiagnosticsMigrationV2(this.db);
    }
}
