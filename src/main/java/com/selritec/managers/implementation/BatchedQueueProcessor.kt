package com.selritec.managers.implementation

import com.selritec.managers.logging.LoggingCoroutineScope
import app.deeplink.DebugLogger

abstract class BatchedQueueProcessor(
    coroutineScope: LoggingCoroutineScope,
    debugLogger: DebugLogger
) : EventBatchUploader(coroutineScope, debugLogger) {

    final override fun loadNextChunk() : List<Event?> {
        val maxEvents = 5
        val batch = mutableListOf<Event?>()
        var count = 0

        // Höchstens maxEvents Elemente entnehmen, ohne ein weiteres zu verwerfen
        while (count < maxEvents) {
            val event = pendingEvents.poll() ?: break
            batch.add(event)
            count++
        }

        return batch.toList()
    }
}
