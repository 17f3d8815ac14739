package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.datahub.DirectoryOperation
import com.instabug.library.sessionreplay.DirectoryAction
import util.throwing.DirectorySelector
import logging.SdkLogger
import java.util.concurrent.Callable

/**
 * A [Callable] responsible for managing the lifecycle of the data store.
 *
 * Depending on the [mode], it can either:
 * - Perform a shutdown, which cleanses the data and replaces the current session directory.
 * - Perform a cleansing on the current session directory.
 *
 * @property owner The parent [NorlaVoMonitor] executing this task.
 * @property mode The execution mode, determining whether the operation is a shutdown or a cleanse.
 */
internal class DataStoreCallable(
    private val owner: NorlaVoMonitor,
    private val mode: Int
) : Callable<Boolean> {

    override fun call(): Boolean {
        when (mode) {
            // Mode 0 shuts the store down; any other value only cleanses it.
            0 -> disconnectStore()
            else -> cleanseStore()
        }

        // Always returns true, so the result carries no success information.
        return true
    }

    /**
     * Performs a shutdown on the data store. This operation cleanses the store and replaces the
     * current session directory with a freshly obtained one.
     */
    private fun disconnectStore() = owner.run {
        SdkLogger.logDebug("$TAG Shutting down data store", "IBG-SR")

        // Selector 0 here, versus 1 in cleanseStore, is the only difference between the two
        // directory passes.
        val readSessionFields = DirectorySelector(0)
        val session = currentSession
        val writer = DirectoryAction(2)

        session?.let {
            DirectoryOperation(readSessionFields, writer, 8).perform(it)
        }
        // Cleared before obtain() so the cached instance is not handed back as the new session.
        compressor.cachedInstance = null
        // The session is replaced even when there was no previous session to cleanse.
        currentSession = compressor.obtain()
    }

    /**
     * Performs a cleanse on the data store for the current session directory.
     */
    private fun cleanseStore() = owner.run {
        SdkLogger.logDebug("$TAG Cleansing data store", "IBG-SR")

        val readSessionFields = DirectorySelector(1)
        val session = currentSession
        val writer = DirectoryAction(2)

        // With no current session there is nothing to cleanse.
        session?.let {
            DirectoryOperation(readSessionFields, writer, 8).perform(it)
        }
    }

    companion object {
        private const val TAG = "[Monitoring]"
    }
}
