package app.cursor

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.errors3.InstabugSdk

/**
 * The feedback kit's own SQLite database, one per process, opened on the kit's application
 * context. Its stores write their rows through [insert] and [delete]; the tables are the stores'.
 */
class SqlDatabase private constructor(private val context: Context) {

    private val helper = object : SQLiteOpenHelper(context, "instabug.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Inserts one row into [table]; returns the new row id, or -1 when the insert failed. */
    fun insert(table: String, values: ContentValues): Long =
        helper.writableDatabase.insert(table, null, values)

    /** Deletes the rows of [table] that [whereClause] selects; returns how many went. */
    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        helper.writableDatabase.delete(table, whereClause, whereArgs)

    /** The database opened for reading and writing, for a store's queries and transactions. */
    fun openDatabase(): util.throwing.DatabaseWrapper = util.throwing.DatabaseWrapper(helper.writableDatabase)

    companion object {
        private var shared: SqlDatabase? = null

        /**
         * The database of the kit's application context (opened anew when the kit starts on
         * another one); throws IllegalStateException while the kit has none.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SqlDatabase {
            val context = checkNotNull(InstabugSdk.getApplicationContext()) { "The kit has no application context yet" }
            return shared?.takeIf { it.context === context } ?: SqlDatabase(context).also { shared = it }
        }

        /** The settings of the sessions' feature flags: how a session's flags are sent (its mode). */
        val featureFlagsSettings: app.config.CaptureSettings by lazy { app.config.CaptureSettings() }

        /** The same as [getInstance], read as a property. */
        val instance: SqlDatabase
            @JvmName("instance") get() = getInstance()
    }
}
