/*
 * Shows the results pager and tabs for queries shorter than three characters and hides them from
 * three on. SearchResultsController shows its suggestion list for exactly those longer queries, so
 * the two views swap. Submitting does nothing here.
 */
package app.search

import com.selritec.viewModels.SearchQueryListener
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class SearchTabsController(val viewPager2: ViewPager2, val tabs: TabLayout) :
    SearchQueryListener {
    var resultsVisible = true
    var currentQuery = ""

    override fun filterQuery(query: String) {
        if (currentQuery == query) { // avoids rework on redundant filters
            return
        }
        currentQuery = query

        resultsVisible = true
        viewPager2.visibility = View.VISIBLE
        tabs.visibility = View.VISIBLE
        // "abc" hides the pager and tabs and returns early, while "ab" falls through and keeps
        // them visible.
        if (query.length >= 3) {
            resultsVisible = false
            viewPager2.visibility = View.GONE
            tabs.visibility = View.GONE
            return
        }
        viewPager2.visibility = View.VISIBLE
        tabs.visibility = View.VISIBLE
    }

    override fun submitQuery(query: String) {}
}
