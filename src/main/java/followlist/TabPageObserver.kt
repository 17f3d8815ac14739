package followlist

import app.academia.models.ShortProfileModel
import app.feed.ui.FollowersViewHolder
import app.feed.ui.TabPage

/**
 * Observes a follow list page's loader: [kind] 0 gets the people loaded so far and shows them, 1
 * gets the last load's error (null after a good page). A failed load keeps what is shown; the next
 * scroll to the end asks for the same page again.
 */
class TabPageObserver(private val holder: FollowersViewHolder, private val page: TabPage, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            holder.adapter.submit(value as List<ShortProfileModel>? ?: emptyList())
        }
        holder.updateEmptyState(page.loader.loadingState.value)
    }
}
