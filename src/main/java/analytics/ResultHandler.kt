/*
 * Receives the first result of one page's LiveData and folds it into its owner. It first detaches
 * that LiveData from the owner's mediator, so later emissions are not seen. A Failure stores the
 * error and leaves more available, so the same page can be requested again. A Success appends the
 * page to the accumulated list and marks the list finished when the page is null or empty.
 */
package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.ShortProfile
import com.selritec.viewModels.PagedListLoader
import com.selritec.viewModels.WorkPageMapper
import com.selritec.viewModels.lib.LoadingState
import app.academia.models.ShortProfileModel

// Handles one page result; kind 0 targets a FeedViewModel, any other kind a PagedListLoader.
class ResultHandler(
    val owner: Any,
    val liveData: LiveData<Any>,
    val page: Int,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        if (kind != 0) {
            val pagedListLoader = owner as PagedListLoader
            val pageDataSource = liveData
            // Detaching first keeps this handler one-shot for its page.
            pagedListLoader.itemsSource.removeSource<Any>(pageDataSource)
            val items = pagedListLoader.itemsLive
            val loadingStateLive = pagedListLoader.loadingStateLive

            if (result is Failure<*>) {
                val error = result.error
                items.value = error
                loadingStateLive.value = LoadingState.MORE_AVAILABLE
            }

            if (result is Success<*>) {
                var appended: List<ShortProfileModel?>? = null

                val value = result.value
                if (value != null) {
                    val sourceItems = value

                    // Either loadMode wraps each element in a ShortProfileModel. An element that
                    // is not a ShortProfile throws ClassCastException.
                    val mode = pagedListLoader.loadMode
                    appended = when (mode) {
                        0 -> {
                            val profileItems = sourceItems as List<*>
                            val destination = ArrayList<ShortProfileModel>()
                            for (item in profileItems) {
                                destination.add(ShortProfileModel(item as ShortProfile))
                            }
                            destination
                        }

                        else -> {
                            val shortProfileItems = sourceItems as List<*>
                            val destination = ArrayList<ShortProfileModel>()
                            for (item in shortProfileItems) {
                                destination.add(ShortProfileModel(item as ShortProfile))
                            }
                            destination
                        }
                    }
                }

                val currentItems = pagedListLoader.loadedItems
                // A null or empty page adds nothing. The list is still republished and the cursor
                // still moves to this page.
                if (appended.isNullOrEmpty()) {
                    loadingStateLive.value = LoadingState.FINISHED
                } else {
                    loadingStateLive.value = LoadingState.MORE_AVAILABLE
                    currentItems.addAll(appended)
                }

                // Publishes loadedItems itself, which is the same list that is extended in place
                // on each page.
                pagedListLoader.itemsSource.value = currentItems
                items.value = null
                pagedListLoader.nextCursor = page
            }
        } else {
            val feedViewModel = owner as FeedViewModel
            val pageDataSource = liveData
            val sourceState = feedViewModel.moreStateSource as MediatorLiveData<Any?>
            sourceState.removeSource(pageDataSource)
            val loadingStateLive = feedViewModel.loadingState

            if (result is Failure<*>) {
                val error = result.error
                loadingStateLive.value = LoadingState.MORE_AVAILABLE
                feedViewModel.items.value = error
            }

            if (result is Success<*>) {
                // Recorded even when the page comes back empty.
                feedViewModel.currentPage = page
                var appended: List<Any?>? = null

                val value = result.value
                if (value != null) {
                    val sourceItems = value
                    appended = (feedViewModel.stateSource as WorkPageMapper).invoke(sourceItems as Any)
                        as List<Any?>?
                }

                if (!appended.isNullOrEmpty()) {
                    // Extends the mediator's list in place and sets it again so observers are
                    // notified. When the value is null, as on the first page or after reload, a
                    // new list is started.
                    val currentItems = sourceState.value as ArrayList<Any?>? ?: ArrayList()
                    currentItems.addAll(appended)
                    sourceState.value = currentItems
                    loadingStateLive.value = LoadingState.MORE_AVAILABLE
                } else {
                    loadingStateLive.value = LoadingState.FINISHED
                }
            }
        }
    }
}
