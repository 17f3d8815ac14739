package com.selritec.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.academia.models.WorkModel
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.implementation.WorkRepository

/**
 * A [ViewModel] associated with interaction to/from the user's library.
 */
class LibraryViewModel(
    private val libraryRepository : DataSourceMarker,
    private val documentStore : DocumentStore,
    workModelStore: WorkRepository
) : ViewModel() {

    /**
     * Delegates straight to documentStore. Nothing is cached here, so each call asks the store
     * again.
     */
    fun paperPreviewDocument(attachmentId: Long, work: WorkModel) : LiveData<SaveState?> =
        documentStore.getDocumentLiveData(attachmentId, work, false)
}
