package com.instabug.library.sessionreplay

import app.logs.LogEntry
import org.json.JSONArray

/**
 * The session replay's log store: keeps the log entries of the current session (IBG logs, user
 * steps, network logs) in their JSON form, in the order they came in.
 */
class o_2(
    @JvmField val executor: Any?,
    @JvmField val writer: Any?,
    @JvmField val screenCapture: Any?,
    @JvmField val logWriter: Any?,
) {
    private val entries = JSONArray()

    constructor() : this(null, null, null, null)

    constructor(
        executor: Any?, logWriter: Any?, trackingStore: Any?, correlationStore: Any?,
        pool: Any?, config: Any?, settingsProvider: Any?,
    ) : this(executor, correlationStore, trackingStore, logWriter)

    /** Stores [entry]. */
    @Synchronized
    fun a(entry: LogEntry) {
        entries.put(entry.srJsonRep)
    }

    /** The stored entries, oldest first. */
    @Synchronized
    fun entries(): JSONArray = JSONArray(entries.toString())
}
