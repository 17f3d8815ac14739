/*
 * Runs a query-string callback against a SearchResultsController, with `kind` choosing the
 * behaviour. Both branches hide the keyboard and the suggestion list first. Kind 0 applies the
 * search narrowing step and passes the query to the suggestions callback. Any other kind shows the
 * results pager and tabs and logs a SEARCH_NARROW event for the USER category. It then moves the
 * pager to a pending page if one is set and passes the query to the search callback.
 */
package app.search

import android.view.View
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.SearchCategory
import com.selritec.network.api.SearchNarrowInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.SearchTypePagerAdapter
import com.selritec.ui.fragments.SearchFragment

class SearchQueryHandler(val owner: SearchResultsController, val kind: Int) : (String) -> Unit {
    override fun invoke(query: String) {
        when (kind) {
            0 -> {
                with(owner) {
                    inputController.hideKeyboard()
                    recyclerView.visibility = View.GONE
                    searchHost.applySearchNarrow()
                    val suggest = suggestionsViewModel.suggestionsCallback
                    suggest.onValueChanged(query)
                }
            }
            else -> {
                with(owner) {
                    inputController.hideKeyboard()
                    recyclerView.visibility = View.GONE
                    with(searchHost) {
                        // The host's target and payload are cast to SearchFragment and
                        // SearchTypePagerAdapter, and either cast throws if the host was built
                        // with something else.
                        val searchFragment = target as SearchFragment
                        with(searchFragment.searchViewPagerController) {
                            // These are the same three fields SearchTabsController.filterQuery
                            // sets when it shows results.
                            resultsVisible = true
                            viewPager2.visibility = View.VISIBLE
                            tabs.visibility = View.VISIBLE
                        }
                        val eventLogger = searchFragment
                            .eventRecorder as EventLogger
                        eventLogger.recordActionEvent(
                            TrackingActionType.SEARCH_NARROW,
                            TrackingActionTargetType.SEARCH_RESULT_CATEGORY_CELL,
                            TrackingNavPage.SEARCH,
                            SearchNarrowInfo(SearchCategory.USER).toJsonObject(),
                            null,
                            null,
                            null,
                            null
                        )
                        // When `pendingId` is set it becomes the pager index, and the jump is made
                        // without smooth scrolling.
                        with(payload as SearchTypePagerAdapter) {
                            with(pendingId) {
                                if (this != null) {
                                    val index = toInt()
                                    searchFragment.viewPager2.setCurrentItem(index, false)
                                }
                            }
                        }
                    }
                    // The search is started only after the pager and tabs are visible and
                    // positioned.
                    suggestionsViewModel.searchCallback.onValueChanged(query)
                }
            }
        }
    }
}
