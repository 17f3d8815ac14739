package sdkevents.cache

import app.cursor.SqlDatabase
import app.event.EventCount

/**
 * The kit's count of each SDK event, kept in its database (sdk_events): an insert adds to a key's
 * count, a delete forgets the key.
 */
class SdkEventsStore private constructor() {

    fun insertEvents(events: List<*>) {
        val database = open()
        for (event in events.filterIsInstance<EventCount>()) {
            database.database.execSQL(
                "INSERT OR REPLACE INTO sdk_events (key, count) VALUES (?, COALESCE((SELECT count FROM sdk_events WHERE key = ?), 0) + ?)",
                arrayOf<Any>(event.key, event.key, event.count)
            )
        }
    }

    /** Adds [event]'s count to its key's. */
    fun add(event: EventCount) = insertEvents(listOf(event))

    fun deleteEvents(events: List<*>) {
        val database = open()
        for (event in events.filterIsInstance<EventCount>()) {
            database.delete("sdk_events", arrayOf(event.key), "key = ?")
        }
    }

    private fun open() = SqlDatabase.getInstance().openDatabase().also {
        it.execSQL("CREATE TABLE IF NOT EXISTS sdk_events (key TEXT PRIMARY KEY, count INTEGER)")
    }

    companion object {
        private val shared = SdkEventsStore()

        @JvmStatic
        fun getInstance() = shared
    }
}
