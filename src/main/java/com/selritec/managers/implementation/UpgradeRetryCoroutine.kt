package com.selritec.managers.implementation

import kotlinx.coroutines.delay

/**
 * Waits for the base delay, flushes the pending events, then clears the flush job and
 * requests another flush if events are still pending.
 */
suspend fun EventBatchUploader<*>.upgradeRetryCoroutine() {
    logger.log("initial delay ${getBaseDelay()} ms")
    delay(getBaseDelay())
    flushPendingEvents()
    // Cleared first so requestFlush can start a new flush for events still pending.
    flushJob = null
    if (pendingEvents.isNotEmpty()) requestFlush()
}
