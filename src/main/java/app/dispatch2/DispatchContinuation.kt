/*
 * Adapts one object to several callback interfaces, so each entry point reinterprets the same two
 * untyped arguments and the long to suit its task. Depending on the interface used, it fetches
 * when a cache has expired, records a next call time, counts dropped log events in SQLite, opens a
 * native session, or writes or reads a long preference. Each entry point casts its arguments and
 * throws ClassCastException if they have other types.
 */
package app.dispatch2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.selritec.ui.fragments.GenericCallbacks
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import eventstore.EventStore
import eventstore.NextCallTimeRecord
import eventstore.SqliteEventStore
import guard.EventStoreListener
import java.util.HashMap
import nativesession.NativeSessionHandler
import preferences.PreferencesEditor
import preferences.PreferencesReader
import providers.DeferredProvider
import app.callbacks2.ProviderListener
import scheduling.Uploader
import session.SessionData
import transport.TransportTarget
import threading.ResultTask

class DispatchContinuation(
    val first: Any?,
    val timestamp: Long,
    val second: Any?,
    val kind: Int
) : Continuation<Any?, Any?>, EventStoreListener, EventStore, ResultTask, ProviderListener {

    /**
     * Takes the long third, so callers can pass arguments in either order; both constructors build
     * the same object.
     */
    constructor(first: Any?, second: Any?, timestamp: Long, kind: Int) : this(first, timestamp, second, kind)

    override fun then(task: Task<Any?>): Any? {
        val fetchHandler = first as FetchHandler
        val hashMap = second as HashMap<*, *>
        return fetchHandler.fetchIfCacheExpired(task, timestamp, hashMap)
    }

    override fun execute(): Any? {
        val uploader = first as Uploader
        // The stored time is the clock's current time plus timestamp as an offset, e.g. time 1000
        // and timestamp 500 give 1500.
        val nextCallTime = uploader.clock.getTime() + timestamp
        val eventStore = uploader.eventStore as SqliteEventStore
        val target = second as TransportTarget
        eventStore.runInTransaction(NextCallTimeRecord(nextCallTime, target))
        return null
    }

    override fun apply(o: Any): Any? {
        val database = o as SQLiteDatabase
        val str = first as String
        val reason = second as LogEventDropped.Reason
        val reasonCode = Integer.toString(reason.number)
        val args = arrayOf(str, reasonCode)
        val cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)
        // Checks whether a row for this source and reason already exists, which decides between
        // incrementing that row and inserting a new one.
        val exists = SqliteEventStore.withCursor(cursor, GenericCallbacks(16)) as Boolean
        if (exists) {
            val deltas = timestamp
            // Here timestamp is a count added to the stored total, e.g. 5 stored plus 3 gives 8.
            val sql = "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + $deltas WHERE log_source = ? AND reason = ?"
            database.execSQL(sql, arrayOf(str, Integer.toString(reason.number)))
        } else {
            val contentValues = ContentValues().apply {
                put("log_source", str)
                put("reason", reason.number)
                put("events_dropped_count", timestamp)
            }
            database.insert("log_event_dropped", null, contentValues)
        }
        return null
    }

    override fun handle(provider: DeferredProvider) {
        (provider.get() as NativeSessionHandler).openSession(first as String, timestamp, second as SessionData)
    }

    /**
     * Kind 3 writes the long under the key and returns the editor; any other kind reads the key,
     * with timestamp as the default when the key is absent.
     */
    override fun run(): Any? {
        when (kind) {
            3 -> {
                val prefsEditor = first as PreferencesEditor
                prefsEditor.editor.putLong(second as String, timestamp)
                return prefsEditor
            }

            else -> {
                val reader = first as PreferencesReader
                return reader.preferences.getLong(second as String, timestamp)
            }
        }
    }
}
