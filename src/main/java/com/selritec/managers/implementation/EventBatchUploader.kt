/*
 * Queues JSON events on the main thread and uploads them in chunks that subclasses supply through
 * loadNextChunk and uploadChunk. Enqueueing keeps at most 100 events and requests a flush, which
 * launches a job in the given scope only while flushJob is null. Uploads that fail with a network
 * error are retried after growing delays.
 */
package com.selritec.managers.implementation

import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.lib.DebugLogger.LogTag
import app.deeplink.DebugLogger
import app.deeplink.JsonHolder
import app.debug.Assertions.checkMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayDeque

abstract class EventBatchUploader<T>(
    private val scope: CoroutineScope,
    debugLogger: DebugLogger) {

    internal val logger = debugLogger.createLogger(LogTag.EVENT_RECORDER)
    internal var flushJob: Job? = null
    internal val pendingEvents = ArrayDeque<JsonHolder>()
    private var retryDelayMillis = 5000L

    open fun getBaseDelay(): Long = 3000L

    fun enqueue(event: JsonHolder) {
        checkMainThread()
        pendingEvents.addLast(event)
        // Example: with 100 events queued, adding a 101st removes the oldest, so the size goes
        // back to 100.
        while (pendingEvents.size > 100) {
            pendingEvents.removeFirst()
        }
        requestFlush()
    }

    abstract suspend fun uploadChunk(chunk: T): DataResult<*>

    /**
     * Returns the next chunk to upload, or `null` when there is nothing to flush.
     */
    abstract fun loadNextChunk(): T?

    private suspend fun flushChunk(chunk: T): Boolean {
        logger.log("flushChunk $chunk")
        val result = uploadChunk(chunk)
        if (result is Failure) {
            val message = "Error uploading event data $chunk"
            NetworkErrorLogger.logError(result.error, message)
            // Returns false only for a NetworkError, which makes flushOneChunk retry; any other
            // failure is logged and counted as done, so that chunk is not sent again.
            return result.error !is NetworkError
        }
        return true
    }

    private suspend fun flushOneChunk() {
        logger.log("flushOneChunk")
        // Resetting here, for every chunk, means one chunk's backoff never carries over to the
        // next.
        retryDelayMillis = 5000L
        logger.log("resetDelay to 5000 ms")

        val chunk = loadNextChunk()
            ?: return
        // Retry with a doubling delay, capped at 30 minutes
        while (!flushChunk(chunk)) {
            logger.log("delay $retryDelayMillis ms")
            delay(retryDelayMillis)
            // Delays go 5000, 10000, 20000 ms and so on, until doubling would pass 1800000 ms,
            // where they stay.
            retryDelayMillis = minOf(1800000L, retryDelayMillis * 2)
            logger.log("increaseDelay to $retryDelayMillis ms")
        }
    }

    suspend fun flushPendingEvents() {
        logger.log("flushQueue ${pendingEvents.size} events")
        while (pendingEvents.isNotEmpty()) {
            flushOneChunk()
        }
    }

    internal fun requestFlush() {
        checkMainThread()
        logger.log("requestFlush")

        // Start a flush job only if none has been started yet
        val shouldRestart = flushJob == null
        if (shouldRestart) {
            flushJob = scope.launch { upgradeRetryCoroutine() }
        }
    }
}
