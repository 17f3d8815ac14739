/*
 * Mirrors the library's loading state onto the swipe-refresh layout through a collector built by
 * y_2. repeatOnLifecycle starts the collection each time the fragment reaches RESUMED and cancels
 * it when the fragment drops below that state, and invoke suspends until the lifecycle is
 * destroyed.
 */
package com.selritec.ui.fragments

import androidx.datastore.core.y_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshStateCollector(
    private val fragment: LibraryFragment,
    private val swipeRefreshLayout: SwipeRefreshLayout) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            RefreshSwipeCollector(fragment, swipeRefreshLayout)()
        }
    }

    private class RefreshSwipeCollector(
        private val fragment: LibraryFragment,
        private val swipeRefreshLayout: SwipeRefreshLayout) {

        suspend operator fun invoke() {
            fragment.stateViewModel.loadingState.collect(y_2(swipeRefreshLayout, 9))
        }
    }
}
