/*
 * Feeds the adapter the key takeaways from a Success state, ordered by startMs, and an empty list
 * for any other state so stale rows are cleared. collect returns only when the flow completes or
 * the calling coroutine is cancelled.
 */
package com.selritec.ui.fragments.paperview

import com.selritec.ui.adapters.SummaryListAdapter
import com.selritec.viewModels.WorkModelViewModel
import kotlinx.coroutines.flow.map

suspend fun SWPSummariesFragment.collectSummaries(summariesAdapter: SummaryListAdapter) {
    summariesViewModel.documentSummaries.keyTakeawaysState
        .map { state ->
            when (state) {
                is WorkModelViewModel.DocumentSummariesState.Success ->
                    state.updateLosses.sortedBy { it.startMs }
                else -> emptyList()
            }
        }
        .collect { summaries ->
            summariesAdapter.submitList(summaries)
        }
}
