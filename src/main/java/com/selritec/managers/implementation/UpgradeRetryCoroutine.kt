package com.selritec.managers.implementation

import kotlinx.coroutines.delay
import app.deeplink.TaggedLogger

/**
 * Waits for the base delay, flushes the pending events, then clears the flush job and
 * requests another flush if events are still pending.
 */
suspend fun EventFlusher.upgradeRetryCoroutine() {
    TaggedLogger.log(logger, "initial delay $baseDelay ms")
    delay(baseDelay)
    flushPendingEvents()
    // Cleared first so requestFlush can start a new flush for events still pending.
    flushJob = null
    if (pendingEvents.isNotEmpty()) requestFlush()
}
