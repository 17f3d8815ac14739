package app.database

import android.database.Cursor

/** Reads a column of the current row of a query's rows by its name. */
object CursorUtils {
    fun getLong(rows: QueryRows, column: String): Long = rows.cursor.getLong(rows.cursor.getColumnIndexOrThrow(column))

    fun getString(rows: QueryRows, column: String): String = rows.cursor.getString(rows.cursor.getColumnIndexOrThrow(column))
}

/** The rows a query of the kit's database gave, read through [cursor]; closing them closes it. */
class QueryRows(val cursor: Cursor) {
    fun close() = cursor.close()
}
