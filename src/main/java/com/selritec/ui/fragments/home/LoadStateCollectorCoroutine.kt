/*
 * Collects Paging load states and mirrors the refresh state onto a progress bar and two null-state
 * panels. Collection suspends the caller until the flow completes or the coroutine is cancelled.
 * Each emission is handled independently.
 */
package com.selritec.ui.fragments.home

import android.view.View
import android.widget.ProgressBar
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.selritec.ui.controls.NullStatePanel
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

suspend fun LoadStateCollectorCoroutine(
    loadStateFlow: Flow<CombinedLoadStates>,
    progressBar: ProgressBar,
    owner: ResearchInterestFragment,
    offlinePanel: NullStatePanel,
    errorPanel: NullStatePanel

) {
    loadStateFlow.collect { combinedLoadStates ->
        PagingStateCollectorCoroutine(
            loadStates = combinedLoadStates,
            progressBar = progressBar,
            owner = owner,
            offlinePanel = offlinePanel,
            errorPanel = errorPanel

        )
    }
}

private fun PagingStateCollectorCoroutine(
    loadStates: CombinedLoadStates,
    progressBar: ProgressBar,
    owner: ResearchInterestFragment,
    offlinePanel: NullStatePanel,
    errorPanel: NullStatePanel

) {
    // Only the refresh load shows the progress bar; append and prepend loads leave it hidden.
    progressBar.visibility = if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE

    // Both panels are hidden on each emission first, so a successful retry clears an earlier error
    // panel.
    offlinePanel.visibility = View.GONE
    errorPanel.visibility = View.GONE

    val refreshState = loadStates.refresh
    if (refreshState is LoadState.Error) {
        // HTTP failures show the error panel; any other failure is treated as offline.
        val error = refreshState.error
        // For example, a refresh Error wrapping an HttpException (a 500, say) shows errorPanel. An
        // IOException shows offlinePanel, and the progress bar is gone in both cases.
        if (error is HttpException) errorPanel.visibility = View.VISIBLE else offlinePanel.visibility = View.VISIBLE
    }
}
