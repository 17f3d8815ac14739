/*
 * Turns each (state, query) pair from the search view model into a single visible view: the
 * message when idle, the progress bar while loading, the fragment's list for results, and the
 * null-state panel for no matches or errors. On results it also applies any pending scroll
 * position and records the query on the fragment. On empty and error it resets the panel's texts
 * and button before showing it.
 */
package com.selritec.ui.fragments

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.paging.PagingDataAdapter
import com.selritec.R
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.ui.controls.NullStatePanel
import com.selritec.viewModels.SearchViewModel

// Observes changes in search status from the view model.

class SearchStateObserver(
        val messageView: TextView,
        val progressBar: ProgressBar,
        val fragment: SearchPageFragment,
        val nullStatePanel: NullStatePanel,
        val pagingAdapter: PagingDataAdapter<*, *>
) : Observer<Pair<SearchViewModel.State, String?>> {

    override fun onChanged(searchStateTuple: Pair<SearchViewModel.State, String?>) {
        val state = searchStateTuple.first
        val query = searchStateTuple.second

        val newView: View?
        when (state) {
            SearchViewModel.State.IDLE -> newView = messageView
            SearchViewModel.State.LOADING -> newView = progressBar
            SearchViewModel.State.RESULTS -> run {
                val scrollPosition = fragment.scrollPosition
                if (scrollPosition != null) {
                    // The saved position is applied only when the query is null but is cleared
                    // either way, so it is used at most once.
                    if (query == null) {
                        fragment.recyclerView.scrollToPosition(scrollPosition.toInt())
                    }
                    fragment.scrollPosition = null
                }
                // A null query is stored as an empty string.
                fragment.searchQuery = query ?: ""

                newView = fragment.recyclerView
            }
            SearchViewModel.State.EMPTY -> {
                nullStatePanel.setTitle(R.string.desc_search_no_results)
                // The query fills the no-matches format; if the fragment has no context, the
                // description is set to null.
                nullStatePanel.setDescription(fragment.context?.getString(R.string.desc_search_no_matches, query))
                // Clearing the button text here undoes the retry button that an earlier error
                // state may have set.
                nullStatePanel.setActionButtonText(null)

                newView = nullStatePanel
            }
            SearchViewModel.State.ERROR -> {
                nullStatePanel.setTitle(R.string.desc_search_no_results)
                nullStatePanel.setDescription(fragment.context?.getString(R.string.desc_search_error))
                nullStatePanel.setActionButtonText(R.string.desc_retry)
                // A new retry listener is set on each error, and it dispatches to the paging
                // adapter.
                nullStatePanel.setActionButtonListener { CallbackDispatcher(pagingAdapter, 17).invoke(it) }
                newView = nullStatePanel
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Hide first, then show. When newView is one of these four, it ends visible even though
        // it was just hidden.
        messageView.visibility = View.GONE
        fragment.recyclerView.visibility = View.GONE
        progressBar.visibility = View.GONE
        nullStatePanel.visibility = View.GONE

        newView?.visibility = View.VISIBLE
    }
}
