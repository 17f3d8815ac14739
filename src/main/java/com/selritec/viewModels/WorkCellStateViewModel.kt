/*
 * Keeps the latest view state of each work cell, updated through the WorkCellStateListener
 * callback. It also builds a FeedViewModel and a NewsfeedViewModel, both bound to this view model.
 */
package com.selritec.viewModels

import android.app.Application
import android.util.LongSparseArray
import androidx.lifecycle.AndroidViewModel
import analytics.FeedViewModel
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.responders.WorkCellStateListener
import com.selritec.ui.responders.WorkCellViewState

class WorkCellStateViewModel(
    application: Application,
    val paperMetadataSource: SyncCoroutineScope,
    val networkDataSource: NetworkDataSource,
    val appConfigRepository: AppConfigRepository
) :
    AndroidViewModel(application), WorkCellStateListener {
    /**
     * Keyed by work id; a second state for the same work replaces the first one.
     */
    val workStates = LongSparseArray<WorkCellViewState>()

    val cellEventHandler = FeedViewModel(this)
    /**
     * This is the same instance as cellEventHandler, not a second handler.
     */
    val cellEventHandlerAlias = cellEventHandler
    val viewModelCallbacks = NewsfeedViewModel(this)

    override fun onWorkCellState(workId: Long, state: WorkCellViewState) {
        workStates.put(workId, state)
    }
}
