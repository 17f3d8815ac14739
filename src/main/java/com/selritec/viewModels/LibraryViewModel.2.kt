package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks
import kotlinx.coroutines.launch

class LibraryViewModel(
    val workModelSource: WorkRepository,
    val libraryRepository: DataSourceMarker,
    val documentStore: DocumentStore,
    eventRecorder: LoggingCallbacks
) : ViewModel() {

    /**
     * Runs in viewModelScope, so it is cancelled when this view model is cleared.
     */
    fun removeWorkAsync(workId: Long) {
        viewModelScope.launch(block = AddWorkToLibraryJob(this, workId))
    }

    /**
     * Builds a new ThrottledFlow per call; throws ClassCastException unless libraryRepository is a
     * LibraryEntryStore.
     */
    fun observeWorkState(workId: Long): ThrottledFlow {
        val libraryEntriesFlow = (libraryRepository as LibraryEntryStore).libraryEntriesFlow
        return ThrottledFlow(workId, libraryEntriesFlow)
    }
}
