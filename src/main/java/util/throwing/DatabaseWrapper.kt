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
}
