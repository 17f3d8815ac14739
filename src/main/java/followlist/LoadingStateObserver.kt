package followlist

import app.feed.ui.FollowersViewHolder

/**
 * Observes the loading state of a follow list page ([kind] 1, the only kind) and shows the spinner
 * or the empty state that goes with it.
 */
class LoadingStateObserver(private val holder: FollowersViewHolder, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        holder.updateEmptyState(value)
    }
}
