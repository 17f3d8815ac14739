package app.data

import android.database.Cursor

/** Reads the rows of the APM span tables: one map of column name to value a row. */
class SpanCursorParser {
    fun parse(cursor: Cursor?): List<Any> {
        val rows = ArrayList<Any>()
        if (cursor == null) return rows
        while (cursor.moveToNext()) {
            rows.add(cursor.columnNames.indices.associate { cursor.getColumnName(it) to cursor.getString(it) })
        }
        return rows
    }
}
