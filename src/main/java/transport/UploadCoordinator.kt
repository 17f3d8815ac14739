package transport

import events.EventRecord
import java.util.concurrent.Executor

/**
 * Collects tracked events in [eventStore] and uploads them on [executor]; failures go to the
 * handler that [guard] holds.
 */
class UploadCoordinator(@JvmField val eventStore: EventStore, @JvmField val guard: Guard, @JvmField val executor: Executor) {
    /** The events waiting for upload; its work runs through [guard]. */
    class EventStore(@JvmField val guard: Any?) {
        @JvmField
        val records = mutableListOf<EventRecord>()
    }

    /** Holds the error handler ([b]) of the upload work. */
    class Guard(@JvmField val b: Any?)
}
