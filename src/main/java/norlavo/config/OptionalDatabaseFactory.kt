/*
 * Always produces an r_2, even when the SQL database cannot be obtained. If
 * SqlDatabase.getInstance throws an Exception, the reference stays null and is passed on.
 */
package norlavo.config

import app.cursor.SqlDatabase
import com.instabug.library.sessionreplay.r_2

internal object OptionalDatabaseFactory : Function0<r_2> {
    override fun invoke(): r_2 {
        var sqlDatabase: SqlDatabase? = null
        try {
            sqlDatabase = SqlDatabase.getInstance()
        } catch (_: Exception) {
            // Database unavailable; continue without it.
        }
        // r_2 receives null whenever getInstance threw an Exception. Errors are not caught and
        // still propagate.
        return r_2(sqlDatabase)
    }
}
