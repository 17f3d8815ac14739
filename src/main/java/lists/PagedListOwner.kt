package lists

import androidx.lifecycle.LiveData

/** Owns a list that loads page by page: [viewModel] tells its loading state and loads more. */
interface PagedListOwner {
    val viewModel: PagedListSource

    /** [loadingState] holds a LoadingState; [loadMore] requests the next page. */
    interface PagedListSource {
        val loadingState: LiveData<*>
        fun loadMore()
    }
}
