/*
 * Holds the library screen's state: the library entries read from the local database, a loading
 * flag and the latest view state each work cell reported. Cells report through onWorkCellState.
 * libraryWorksPaging collects the DAO's entry flow through LibraryWorkFlowCollector, which gets
 * both the emitting collector and this view model.
 */
package com.selritec.viewModels

import android.app.Application
import android.util.LongSparseArray
import androidx.lifecycle.AndroidViewModel
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LibraryEntryWorkDao
import com.selritec.ui.responders.WorkCellStateListener
import com.selritec.ui.responders.WorkCellViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class LibraryViewModel2(
    application: Application,
    val paperMetadataSource: SyncCoroutineScope,
    val libraryRepository: LibraryEntryStore
): AndroidViewModel(application), WorkCellStateListener {
    private val libraryEntryWorkDao: LibraryEntryWorkDao = LibraryDatabase.getDatabase(application).libraryEntryWorkDao()

    // latest view state reported by each work cell, keyed by work id
    val worksById = LongSparseArray<WorkCellViewState>()

    private val _loadingState = MutableStateFlow<Boolean>(true)
    /**
     * This is the same object as _loadingState, so it is writable from outside; it starts true.
     */
    val loadingState = _loadingState

    /** The library's entries as models; see [LibraryWorkFlowCollector]. */
    val libraryWorksPaging = flow { libraryEntryWorkDao.getAllLibraryEntryWorksFlow().collect(LibraryWorkFlowCollector(this, this@LibraryViewModel2)) }

    override fun onWorkCellState(workId: Long, state: WorkCellViewState) {
        // A later report for the same work id replaces the earlier one.
        worksById.put(workId, state)
    }
}
