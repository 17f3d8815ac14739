/*
 * Receives each library list emission and brings the screen in line with it. It toggles the empty
 * panel against the list, shows a one-time welcome dialog, then either leaves the adapter alone,
 * animates one removal or reloads everything. The adapter's pendingScrollPosition is read as the
 * index of an item just removed, and it is cleared only after an animated removal.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.academia.models.LibraryEntryModel
import com.selritec.managers.logging.EventLogger
import com.selritec.dataSources.PrefsFile
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.controls.NullStatePanel
import kotlinx.coroutines.flow.FlowCollector
import util.setBoolean

class LibraryListCollector(
    private val fragment: LibraryFragment,
    private val emptyPanel: NullStatePanel,
    private val recyclerView: RecyclerView,
    private val adapter: WorkListAdapter): FlowCollector<List<LibraryEntryModel>> {

    override suspend fun emit(value: List<LibraryEntryModel>) {
        val works = value
        if (works.isEmpty()) {
            // The empty-page event is logged only on the switch to empty, so repeated empty
            // emissions are not recorded again.
            if (emptyPanel.visibility != View.VISIBLE) {
                (fragment.eventRecorder as EventLogger).recordUiEvent(MobileUIEventType.EMPTY_PAGE, TrackingNavPage.LIBRARY, MobileUIEventDisplayType.PAGE, null)
            }

            emptyPanel.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyPanel.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }

        val sharedPrefs = fragment.appPrefs.getPrefs(PrefsFile.LIBRARY)


        if (sharedPrefs.getBoolean("ShouldSeeWelcomeMessage", true)) {
            // Show welcome message on first run.
            if (works.isNotEmpty()) {
                fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    WelcomeDialogCoroutine(fragment).run()
                }
            }

            // The flag is cleared on the first emission even when that list is empty, and in that
            // case no welcome dialog is ever shown.
            sharedPrefs.setBoolean("ShouldSeeWelcomeMessage", false)
        }

        // Animate a single removal when the remaining items are unchanged, else reload the list.
        val itemCountChanged = adapter.works.size - works.size
        val atoz = adapter.pendingScrollPosition

        // The difference is old size minus new size, so 1 means one item fewer. For example, with
        // 5 shown, 4 received and removed index 2, old items 0, 1, 3 and 4 are compared in order
        // with the new four.
        when {
            itemCountChanged == 0 -> {
                // Nothing to update when every item matches.
                if (adapter.works.asSequence().zip(works.asSequence()).all { (a, b) -> a.bookmarkId == b.bookmarkId }) {
                    // Returning here leaves the adapter holding its existing item objects rather
                    // than the newly emitted ones.
                    return
                }
            }
            (itemCountChanged == 1) && (atoz != null) -> {
                // Compare the items other than the removed one with the new list.
                if (adapter.works.asSequence()
                        .filterIndexed { index, _ -> index != adapter.pendingScrollPosition }
                        .zip(works.asSequence())
                        .all { (a, b) -> a.bookmarkId == b.bookmarkId }) {
                    adapter.works = works
                    adapter.notifyItemRemoved(atoz)
                    adapter.pendingScrollPosition = null
                    return
                }
            }
        }
        // Any other case, including a one-item drop that fails the comparison, reloads the whole
        // list.
        adapter.works = works
        adapter.notifyDataSetChanged()
    }
}
