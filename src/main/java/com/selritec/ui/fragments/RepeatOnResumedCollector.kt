/*
 * Feeds the library paging flow into a new LibraryListCollector only while the fragment is at
 * least RESUMED. repeatOnLifecycle cancels the collection when the lifecycle drops below RESUMED
 * and starts it again each time it returns. collect suspends until the lifecycle is destroyed.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.controls.NullStatePanel

internal class RepeatOnResumedCollector(
    private val fragment: LibraryFragment,
    private val emptyPanel: NullStatePanel,
    private val recyclerView: RecyclerView,
    private val adapter: WorkListAdapter
) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.stateViewModel.libraryWorksPaging.collect(
                LibraryListCollector(fragment, emptyPanel, recyclerView, adapter)
            )
        }
    }
}
