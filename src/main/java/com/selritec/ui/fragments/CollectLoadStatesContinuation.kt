/*
 * Watches the adapter's load states and has the fragment show an error whenever appending the next
 * page fails.
 */
package com.selritec.ui.fragments

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import ui.PageListAdapter

// Paging load state handling helpers
suspend fun collectLoadStates(adapter: PageListAdapter, fragment: ReadersFragment) {
    adapter.loadStateFlow.collectLatest { states ->
        if (states.append is LoadState.Error) {
            fragment.showLoadError()
        }
    }
}
