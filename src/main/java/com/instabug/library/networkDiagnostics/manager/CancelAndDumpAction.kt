/*
 * When invoked, cancels the manager's pending delayed dump without interrupting it, clears the
 * handle, then dumps diagnostics to cache at once.
 */
package com.instabug.library.networkDiagnostics.manager

class CancelAndDumpAction(private val owner: NetworkDiagnosticsManager) : () -> Unit {
    fun cancelPendingDump() {
        owner.dumpFuture?.cancel(false)
        owner.dumpFuture = null
        owner.dumpToCache()
    }

    override fun invoke() {
        cancelPendingDump()
    }
}
