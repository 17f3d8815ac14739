/*
 * Pulls the inherited pendingEvents queue into lists of at most five events for
 * EventBatchUploader; loadNextChunk is final, so subclasses choose only the event type.
 */
package com.selritec.managers.implementation

import app.deeplink.DebugLogger
import kotlinx.coroutines.CoroutineScope

abstract class BatchedQueueProcessor<Event>(
    coroutineScope: CoroutineScope,
    debugLogger: DebugLogger
) : EventBatchUploader<List<Event>>(coroutineScope, debugLogger) {

    final override fun loadNextChunk() : List<Event> {
        val maxEvents = 5
        val batch = mutableListOf<Event>()
        var count = 0

        // Höchstens maxEvents Elemente entnehmen, ohne ein weiteres zu verwerfen
        while (count < maxEvents) {
            @Suppress("UNCHECKED_CAST")
            val event = pendingEvents.poll() as Event? ?: break
            batch.add(event)
            count++
        }

        // With eight queued events this returns five and leaves three; an empty queue gives an
        // empty list.
        return batch.toList()
    }
}
