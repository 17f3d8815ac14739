package app.analytics.tabs

import app.database.QueryRows
import app.cursor.SqlDatabase

/** Queries of the kit's session tables. */
object SqlUtils {
    /** The rows of [table] that [selection] (a where clause and its arguments) picks, in [orderBy] order. */
    fun query(
        database: SqlDatabase,
        table: String,
        columns: Array<String>?,
        orderBy: String?,
        selection: Pair<String, List<String>>,
    ): QueryRows? = QueryRows(
        database.openDatabase().database.query(table, columns, selection.first, selection.second.toTypedArray(), null, null, orderBy)
    )
}
