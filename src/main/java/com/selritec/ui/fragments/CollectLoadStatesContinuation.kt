package com.selritec.ui.fragments

import androidx.paging.c0_2
import kotlinx.coroutines.flow.collectLatest
import ui.PageListAdapter

// Paging load state handling helpers
suspend fun collectLoadStates(adapter: PageListAdapter, fragment: ReadersFragment) {
    // Suspends until cancelled, because the load-state flow never completes.
    adapter.loadStateFlow.collectLatest { states ->
        if (states.c is c0_2) {
            fragment.showLoadError()
        }
    }
}
