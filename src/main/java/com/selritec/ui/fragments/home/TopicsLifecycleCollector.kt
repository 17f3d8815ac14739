/*
 * Sends each PagingData emitted by the flow to the adapter, but only while the fragment is at
 * least RESUMED.
 */
package com.selritec.ui.fragments.home

import app.newsfeed.PagedWorkAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.academia.models.WorkModel

class TopicsLifecycleCollector(private val fragment: ResearchInterestFragment, private val dataFlow: Flow<PagingData<WorkModel>>, private val topicsAdapter: PagedWorkAdapter) {
    suspend fun collect() {
        // Collection is cancelled when the fragment drops below RESUMED and restarts on resume.
        // The call suspends until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // A newer PagingData cancels a still-running submitData for the older one.
            dataFlow.collectLatest {
                topicsAdapter.submitData(
                    it
                )
            }
        }
    }
}
