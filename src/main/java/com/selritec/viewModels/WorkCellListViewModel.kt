/*
 * Pages through one profile's works and keeps the latest cell state reported for each work. The
 * pager pairs two WorkPageMapper instances: one turns a page number into a request for pageSize
 * works, and the other turns a response into section models. The first page is requested when the
 * view model is created.
 */
package com.selritec.viewModels

import analytics.FeedViewModel
import android.util.LongSparseArray
import androidx.lifecycle.ViewModel
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.responders.WorkCellStateListener
import com.selritec.ui.responders.WorkCellViewState

class WorkCellListViewModel(
    val profileId: Int,
    val networkDataSource: NetworkDataSource,
    val paperMetadataSource: SyncCoroutineScope
) : ViewModel(), WorkCellStateListener {
    val pageSize = 20
    val pager: FeedViewModel
    val workCells:LongSparseArray<WorkCellViewState> = LongSparseArray()
    init {
        pager = FeedViewModel(
            WorkPageMapper(this, 0),
            WorkPageMapper(this, 1)
        )
        pager.loadNextPage()
    }

    /** Asks the pager for the next page of the author's works, when one may follow. */
    fun pageMore() = pager.loadNextPage()

    override fun onWorkCellState(workId: Long, state: WorkCellViewState) {
        // A later state for the same work id replaces the earlier one.
        workCells.put(workId, state)
    }

}
