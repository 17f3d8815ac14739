package app.holder

import android.database.Cursor
import java.io.Closeable
import util.throwing.DatabaseWrapper

/** The kit's database as the feature-flags reader queries it: a table's rows, at most [limit] of them. */
class FlagsCache(private val wrapper: DatabaseWrapper) {
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
        limit: String?
    ): Rows? = Rows(wrapper.database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit))

    /** The rows of a query; closing them closes their cursor. */
    class Rows(private val cursor: Cursor) : Closeable {
        fun getCursor(): Cursor = cursor

        fun getString(column: Int) = cursor.getString(column)

        override fun close() = cursor.close()
    }
}
