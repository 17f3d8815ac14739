/*
 * Shows the empty-state group in place of the list by collecting the adapter's Paging load states;
 * bind suspends for as long as it collects.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.adapters.ActivityFeedAdapter
import kotlinx.coroutines.flow.collectLatest

internal class EmptyStateBinder(
    private val adapter: ActivityFeedAdapter,
    private val emptyGroup: Group,
    private val recyclerView: RecyclerView
) {

    suspend fun bind() = adapter.loadStateFlow
        .collectLatest {
            // The empty state needs a finished refresh with zero items; during loading or after a
            // refresh error the list stays visible.
            if (it.refresh is LoadState.NotLoading && adapter.itemCount == 0) {
                emptyGroup.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyGroup.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
}
