package app.feed.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import com.selritec.network.api.TrackingNavPage
import com.selritec.viewModels.FollowPageLoader
import lists.PagedListOwner

/**
 * One tab of the follow lists: the page it is tracked as, the loader of its people, and the empty
 * state's title and description.
 */
class TabPage(
    val navPage: TrackingNavPage,
    val loader: FollowPageLoader,
    @StringRes val emptyStateTitle: Int,
    @StringRes val emptyStateDesc: Int
) : PagedListOwner {
    override val viewModel = object : PagedListOwner.PagedListSource {
        override val loadingState: LiveData<*> get() = loader.loadingState
        override fun loadMore() = loader.loadNextPage()
    }
}
