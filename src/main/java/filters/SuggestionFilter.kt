package filters

import android.widget.Filter
import com.selritec.ui.adapters.FeedItem
import com.selritec.ui.adapters.LoadSuggestionsCoroutine
import com.selritec.ui.adapters.LoadingItem
import com.selritec.ui.adapters.TopicsAutocompleteAdapter
import kotlinx.coroutines.runBlocking

/**
 * Looks up the research interests matching what is typed into the topics search box, on the
 * filter's worker thread, and hands them to [adapter] with the query to highlight. No match, or a
 * failed search, lists the one row that says nothing matched (the FeedItem that is not a
 * suggestion, [LoadingItem]).
 */
class SuggestionFilter(private val adapter: TopicsAutocompleteAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString() ?: ""
        val found: List<FeedItem>? = runBlocking { LoadSuggestionsCoroutine(adapter, query)() }
        val items = if (found.isNullOrEmpty()) listOf(LoadingItem.INSTANCE) else found
        return FilterResults().apply {
            values = items
            count = items.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.highlightQuery = constraint?.toString()
        adapter.suggestions = (results?.values as? List<FeedItem>) ?: emptyList()
        adapter.notifyDataSetChanged()
    }
}
