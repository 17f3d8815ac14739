package app.session2

import android.content.ContentValues
import app.cursor.SqlDatabase
import app.query.QueryFilters
import com.instabug.library.model.v3Session.m_2
import org.json.JSONObject

/**
 * The kit's V3 sessions in its database: one row a session with its serial, id, sync state and
 * what the sync sends of it (V3Session as JSON). The session experiments that the sync reads live
 * in the same database.
 */
object SessionStoreImpl : SessionStore {
    private const val TABLE = "v3_session_table"

    /** The kit's database (of its current application context), with the sessions' tables. */
    val databaseLazy: Lazy<SqlDatabase>
        get() = lazyOf(
            SqlDatabase.getInstance().also { sql ->
                val db = sql.openDatabase().database
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS $TABLE (session_serial INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "session_id TEXT UNIQUE NOT NULL, sync_status TEXT NOT NULL, session_data TEXT NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS session_experiment_table (session_serial INTEGER PRIMARY KEY, " +
                        "experiment_array TEXT NOT NULL, dropped_count INTEGER NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS session_features_flags_table (session_serial INTEGER PRIMARY KEY, " +
                        "features_flags_array TEXT NOT NULL)"
                )
            }
        )

    private val database get() = databaseLazy.value.openDatabase().database

    /** Stores a finished session in [status]; its serial comes from the store. */
    @Synchronized
    internal fun save(session: V3Session, status: m_2) {
        val values = ContentValues()
        values.put("session_id", session.id)
        values.put("sync_status", status.name)
        values.put("session_data", session.toJson().toString())
        databaseLazy.value.insert(TABLE, values)
    }

    @Synchronized
    override fun getSessionsByStatus(vararg statuses: m_2): List<Pair<String, m_2>> {
        val marks = statuses.joinToString(",") { "?" }
        val args = statuses.map { it.name }.toTypedArray()
        database.query(TABLE, arrayOf("session_id", "sync_status"), "sync_status IN ($marks)", args, null, null, "session_serial")
            .use { cursor ->
                val sessions = ArrayList<Pair<String, m_2>>()
                while (cursor.moveToNext()) sessions.add(Pair(cursor.getString(0), m_2.valueOf(cursor.getString(1))))
                return sessions
            }
    }

    @Synchronized
    override fun updateStatus(from: m_2, to: m_2, ids: List<String>) {
        val values = ContentValues()
        values.put("sync_status", to.name)
        for (id in ids) database.update(TABLE, values, "session_id = ? AND sync_status = ?", arrayOf(id, from.name))
    }

    /** At most [limit] sessions in [state], oldest first. */
    @Synchronized
    internal fun getSessionsByState(state: m_2, limit: Int): List<V3Session> {
        database.query(
            TABLE, arrayOf("session_serial", "session_data"), "sync_status = ?", arrayOf(state.name),
            null, null, "session_serial", limit.toString()
        ).use { cursor ->
            val sessions = ArrayList<V3Session>()
            while (cursor.moveToNext()) sessions.add(V3Session.fromJson(cursor.getLong(0), JSONObject(cursor.getString(1))))
            return sessions
        }
    }

    /** The selection of the rows of the sessions with these serials. */
    fun buildSessionSerialFilter(serials: List<Long>): Pair<String, List<String>> = QueryFilters.bySessionSerials(serials)
}
