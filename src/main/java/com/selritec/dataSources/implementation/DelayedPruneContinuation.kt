/*
 * Waits PRUNE_TIMEOUT_MS, clears pruneJob, then prunes orphaned files, logging when the wait
 * starts.
 */
package com.selritec.dataSources.implementation

import kotlinx.coroutines.delay
import logging.log

internal suspend fun DocumentStore.delayedPrune() {
    logger.log("launching delayed prune job")
    delay(DocumentStore.PRUNE_TIMEOUT_MS)
    pruneJob = null

    pruneOrphanedFiles()
}
