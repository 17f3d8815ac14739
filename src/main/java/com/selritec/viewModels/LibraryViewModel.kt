/*
 * Backs library screens. It exposes an attachment's document content as LiveData, and it adds and
 * removes works through jobs launched in viewModelScope, so they are cancelled when the view model
 * is cleared. It also observes a work's library state by wrapping the library entries flow in a
 * ThrottledFlow. Because observeWorkState casts libraryRepository to LibraryEntryStore, that
 * method needs that concrete type.
 */
package com.selritec.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.AttachmentDocumentItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.academia.models.WorkModel
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks
import kotlinx.coroutines.launch

/**
 * A [ViewModel] associated with interaction to/from the user's library.
 */
class LibraryViewModel(
    val libraryRepository : DataSourceMarker,
    val documentStore : DocumentStore,
    val workModelSource: WorkRepository
) : ViewModel() {

    /**
     * Takes the work repository first and delegates to the primary constructor in its own order.
     * eventRecorder is not stored.
     */
    constructor(
        workModelSource: WorkRepository,
        libraryRepository: DataSourceMarker,
        documentStore: DocumentStore,
        eventRecorder: LoggingCallbacks
    ) : this(libraryRepository, documentStore, workModelSource)

    fun paperPreviewDocument(attachmentId: Long, work: WorkModel) : LiveData<AttachmentDocumentItem> =
        documentStore.getDocumentContent(attachmentId, work, false).asLiveData()

    fun addWorkAsync(workId: Long) {
        viewModelScope.launch { AddWorkToLibraryJob(this@LibraryViewModel, workId).run() }
    }

    /** Removes the work from the library, if it is in it; runs in viewModelScope. */
    fun removeFromLibrary(workId: Long) {
        viewModelScope.launch { RemoveWorkContinuation(this@LibraryViewModel, workId).invoke(this) }
    }

    fun observeWorkState(workId: Long): ThrottledFlow {
        // Throws ClassCastException when libraryRepository is any other DataSourceMarker.
        val libraryEntriesFlow = (libraryRepository as LibraryEntryStore).libraryEntriesFlow
        return ThrottledFlow(workId, libraryEntriesFlow)
    }
}
