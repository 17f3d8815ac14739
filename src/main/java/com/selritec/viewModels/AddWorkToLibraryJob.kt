/*
 * Adds one work to the library unless it is already stored. It reads the work's stored state once,
 * fetches the work model, saves it to disk in the repository's own scope, then requests the
 * content of its first attachment; a failed fetch goes to NetworkErrorLogger.
 */
package com.selritec.viewModels

import androidx.fragment.app.u_2
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.DataResult as NetworkResult
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.saveWorkToDisk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.academia.models.WorkModel

class AddWorkToLibraryJob(
    private val viewModel: LibraryViewModel, private val workId: Long
) {
    suspend fun run() {
        // first() reads only the current value; the cast throws ClassCastException if that value
        // is not a Boolean.
        val alreadyStored = viewModel.observeWorkState(workId).first() as Boolean
        if (alreadyStored) {
            val message = "can't add work $workId, already library"
            u_2.w(message, message)
            return
        }
        val networkResult: NetworkResult<WorkModel> = viewModel.workModelSource.observeWork(workId)
        if (networkResult is Success) {
            val work = networkResult.value
            // the work is saved in the repository's own scope
            val repository = viewModel.libraryRepository as LibraryEntryStore
            // The save is launched without waiting, so the attachment request below can start
            // before the work is on disk.
            repository.launch { repository.saveWorkToDisk(work) }
            val attachmentId = work.firstAttachmentId()
            if (attachmentId != null){
                viewModel.documentStore.getDocumentContent(attachmentId.toLong(), work, false)
            } else {
                val message = "No attachment for workId $workId"
                u_2.w(message, message)
            }
        }
        // A result that is neither Success nor Failure ends the run with no action.
        if (networkResult is Failure) {
            NetworkErrorLogger.logError(networkResult.error, "Problem getting workModel $workId")
        }
    }
}
