package util.throwing

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * An open, writable database of the feedback kit's performance monitoring, through which its stores
 * write their rows (for example the UI loading stages of TaskDispatcher.writeLoadingStages).
 */
class DatabaseWrapper(val database: SQLiteDatabase) {

    /** Inserts one row into [table]; returns the new row id, or -1 when the insert failed. */
    fun insert(table: String, values: ContentValues): Long = database.insert(table, null, values)

    /** Updates the rows of [table] that [whereClause] selects; returns how many changed. */
    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        database.update(table, values, whereClause, whereArgs)

    /** Deletes the rows of [table] that [whereClause] selects (its arguments first); returns how many went. */
    fun delete(table: String, whereArgs: Array<String>?, whereClause: String?): Int =
        database.delete(table, whereClause, whereArgs)

    fun execSQL(sql: String) = database.execSQL(sql)

    fun rawQuery(sql: String, selectionArgs: Array<String>?): android.database.Cursor = database.rawQuery(sql, selectionArgs)

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()

    /** The rows of [table] that [selection] picks, with the given columns. */
    @JvmOverloads
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String? = null,
    ): android.database.Cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, null)

    /** A write through this database failed: this use of it ends (see [closeDatabase]). */
    fun onWriteFailed() = closeDatabase()

    /** Ends this use of the database; the kit keeps it open for the process, so this closes nothing. */
    fun closeDatabase() {}
}
