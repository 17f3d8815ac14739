package com.selritec.viewModels

import androidx.lifecycle.viewModelScope

/**
 * The home feed's newsfeed source, merged by analytics.FeedViewModel beside [AlgorithmViewModel]:
 * each load asks for the page before [earliestCursor], the earliest item loaded so far.
 */
class CellStateSource(
    val parent: WorkCellStateViewModel,
    callback: (BaseListViewModel) -> Unit
) : BaseListViewModel("Feed", callback) {
    var earliestCursor: Long? = null

    override fun loadItems(reset: Boolean) {
        NewsfeedLoadAction(parent, this, reset).launchIn(parent.viewModelScope)
    }
}
