/*
 * Reads the work's library state once. Only when the work is in the library does it launch
 * markWorkDeleted; otherwise it passes a message to u_2.w and returns.
 */
package com.selritec.viewModels

import androidx.fragment.app.u_2
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.markWorkDeleted
import app.debug.Assertions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Removes a work from the library, but only if it is currently in it. */
class RemoveWorkContinuation(
    private val viewModel: LibraryViewModel,
    private val workId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() takes one value and stops collecting; a non-Boolean value throws
        // ClassCastException.
        val inLibrary = viewModel.observeWorkState(workId).first() as Boolean
        if (!inLibrary) {
            val message = "can't remove work $workId, not in library"
            u_2.w(message, message)
            return
        }
        val libraryEntryStore = viewModel.libraryRepository as LibraryEntryStore
        Assertions.checkMainThread()
        // The deletion is launched in libraryEntryStore's own scope rather than the given one, so
        // it is not tied to that scope's cancellation.
        libraryEntryStore.launch { libraryEntryStore.markWorkDeleted(workId) }
    }
}
