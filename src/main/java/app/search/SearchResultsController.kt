/*
 * Binds a RecyclerView of search suggestions to a SearchViewModel. Property initializers run top
 * to bottom before `init`, so the host, the handlers and the adapter exist before the list and the
 * LiveData observer use them. Suggestion updates reach the adapter through LiveDataObserver kind
 * 0. `filterQuery` pushes typed text into the view model's query flow and the adapter, while
 * `submitQuery` reuses the kind 0 handler.
 */
package app.search

import com.selritec.viewModels.SearchQueryListener
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.divider.GroupSpacingDecoration
import app.navigation.BackStackManager
import app.util.MultiTaskHandler
import com.selritec.R
import com.selritec.ui.adapters.ButtonItem
import com.selritec.ui.adapters.SearchSuggestAdapter
import com.selritec.ui.fragments.SearchFragment
import com.selritec.viewModels.SearchViewModel

class SearchResultsController(
    val recyclerView: RecyclerView,
    val suggestionsViewModel: SearchViewModel,
    lifecycleOwner: SearchFragment,
    val backCallback: () -> Unit,
    val inputController: SearchInputController,
    backStackManager: BackStackManager
) : SearchQueryListener {
    /**
     * The search screen's narrowing step (MultiTaskHandler kind 2) on this fragment and its pager
     * adapter, which the suggestion handlers run.
     */
    val searchHost = MultiTaskHandler(2, lifecycleOwner.viewPager2.adapter, lifecycleOwner)
    /**
     * The same instance serves `submitQuery` and the adapter's first callback, so both run
     * identical logic.
     */
    val queryHandler =
        SearchQueryHandler(this, 0)
    val resultsAdapter = SearchSuggestAdapter(
        queryHandler,
        SearchQueryHandler(this, 1),
        backStackManager,
        inputController
    )
    /**
     * Because this starts empty, a first filter with an empty query returns early.
     */
    var currentQuery = ""

    init {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = resultsAdapter
        }
        // LiveData delivers changes only while the fragment's lifecycle is active.
        suggestionsViewModel.suggestions.observe(
            lifecycleOwner, LiveDataObserver(this, 0)
        )
        val groupLayouts = setOf(
            R.layout.suggest_item,
            R.layout.recent_item
        )
        with(recyclerView) {
            addItemDecoration(
                GroupSpacingDecoration(
                    context,
                    groupLayouts
                )
            )
        }
    }

    override fun filterQuery(query: String) {
        // A repeated query returns before the list, flow or adapter is touched.
        if (currentQuery == query) { // avoids rework on redundant filters
            return
        }
        currentQuery = query

        recyclerView.visibility = View.GONE
        // The list shows only from three characters on, so "ab" hides it and "abc" shows it.
        recyclerView.visibility = if (query.length >= 3) View.VISIBLE else View.GONE
        suggestionsViewModel.jobQueryFlow.value = query
        resultsAdapter.searchQuery = query

        // Rows are copied into a new ArrayList, and ButtonItem rows get the latest query before
        // the full refresh.
        resultsAdapter.items = resultsAdapter.items.mapTo(ArrayList()) {
            if (it is ButtonItem) {
                it.query = query
            }
            it
        }
        resultsAdapter.notifyDataSetChanged()
    }

    override fun submitQuery(query: String) {
        queryHandler.invoke(query)
    }
}
