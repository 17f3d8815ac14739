/*
 * Backs a list screen in one of two modes that share the same fields under different meanings.
 * Mode 1 holds a WorkCellStateViewModel in currentPage. Each refresh builds two list sources and,
 * once both have settled, merges their items round robin into items, skipping repeated ids. Mode 0
 * holds the last loaded page number in currentPage: loadNextPage attaches the next page's LiveData
 * to a MediatorLiveData, and a kind-0 ResultHandler appends the mapped page to it. The casts tie
 * each method to one mode: refresh and onSourceUpdated need mode 1 after a refresh has set
 * sources, and loadNextPage and reload need mode 0.
 */
package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.selritec.dataSources.DataError
import com.selritec.dataSources.AppConfigRepository.Feature
import com.selritec.viewModels.AlgorithmViewModel
import com.selritec.viewModels.BaseListViewModel
import com.selritec.viewModels.CellStateSource
import com.selritec.viewModels.ForwardingConsumer
import com.selritec.viewModels.WorkCellStateViewModel
import com.selritec.viewModels.WorkPageMapper
import com.selritec.viewModels.lib.LoadingState
import kotlin.random.Random
import app.academia.models.NewsfeedItem
import paging.Diagnostics

// Mode 0 pages through a mapped source; mode 1 merges several feed sources.
class FeedViewModel : Diagnostics {
    /**
     * 0 for paging, 1 for merging; pool() uses it to pick which LiveData to expose.
     */
    val mode: Int
    /**
     * Mode 1: the merged NewsfeedItem list.
     */
    val items: MutableLiveData<Any?>
    val loadingState: MutableLiveData<Any?>
    val moreState: MutableLiveData<Any?>
    /**
     * Mode 0: maps a page number to that page's LiveData. Mode 1: the same object as items.
     */
    val itemsSource: Any
    /**
     * Mode 0: turns a page result's value into the list appended for it. Mode 1: the same object
     * as loadingState.
     */
    val stateSource: Any
    val moreStateSource: MutableLiveData<Any?>
    /**
     * Mode 0: the page mediator. Mode 1: unset until refresh stores the two list sources here.
     */
    lateinit var sources: Any
    /** Paging mode: every page loaded so far, as one list (ResultHandler publishes it here). */
    val liveData: LiveData<Any?> get() = moreStateSource
    /**
     * Mode 1: the WorkCellStateViewModel. Mode 0: the last page that loaded successfully, or null
     * before the first one.
     */
    var currentPage: Any? = null
    /** Whether the next merge starts from the shown items; a refresh that keeps none clears it. */
    private var mergeOntoShown = true

    /**
     * The page loads in paging terms: a failed page (its error sits in items until the next load)
     * is a refresh error; anything else is not loading. Each read maps items anew.
     */
    val loadState: LiveData<CombinedLoadStates>
        get() = items.map { value ->
            val refresh = if (value is DataError) LoadState.Error(Exception(value.toString())) else LoadState.NotLoading(false)
            // Append and prepend are always reported as idle, with end of pagination never
            // reached.
            val idle = LoadState.NotLoading(false)
            CombinedLoadStates(refresh, idle, idle, LoadStates(refresh, idle, idle), null)
        }

    /** Whether a page is loading, from loadingState; each read maps it anew. */
    val pagingState: LiveData<PageLoadState>
        get() = loadingState.map { PageLoadState(it == LoadingState.LOADING) }

    /**
     * Carries a single refreshing flag for the pagingState observers.
     */
    class PageLoadState(val isRefreshing: Boolean)

    /**
     * Mode 1: items, loadingState and moreState are three separate LiveData, and the *Source
     * fields alias them.
     */
    constructor(algorithm: WorkCellStateViewModel) {
        mode = 1
        val feedItems = MutableLiveData<Any?>()
        val feedLoadingState = MutableLiveData<Any?>()
        val feedMoreState = MutableLiveData<Any?>()
        items = feedItems
        loadingState = feedLoadingState
        moreState = feedMoreState
        itemsSource = feedItems
        stateSource = feedLoadingState
        moreStateSource = feedMoreState
        currentPage = algorithm
    }

    /**
     * Mode 0: moreState is the same object as loadingState, and sources and moreStateSource are
     * the same mediator.
     */
    constructor(source: WorkPageMapper, state: WorkPageMapper) {
        mode = 0
        itemsSource = source
        stateSource = state
        val sourceSubscriptions = MediatorLiveData<Any?>()
        items = MutableLiveData<Any?>()
        loadingState = MutableLiveData<Any?>()
        this.sources = sourceSubscriptions
        moreState = loadingState
        moreStateSource = sourceSubscriptions
    }

    /**
     * Ignored while a merge is loading. Each call replaces both sources with fresh ones. keepItems
     * decides both whether the merge starts from the shown items and what each source's loadItems
     * receives.
     */
    fun refresh(keepItems: Boolean) {
        if (moreState.value == LoadingState.LOADING) {
            return
        }

        val algorithmViewModel = currentPage as WorkCellStateViewModel
        sources = listOf<BaseListViewModel>(
            CellStateSource(algorithmViewModel, ForwardingConsumer(this)),
            AlgorithmViewModel(algorithmViewModel, ForwardingConsumer(this)),
        )
        // Set before loading starts, so the merge that follows sees it.
        mergeOntoShown = keepItems
        loadSources(keepItems)
    }

    fun loadSources(loadMore: Boolean) {
        // Marks each source loading just before asking it for items, so onSourceUpdated holds off
        // the merge until the source reports back.
        moreState.setValue(LoadingState.LOADING)
        for (source in sources as List<BaseListViewModel>) {
            source.loadingState = LoadingState.LOADING
            source.loadItems(loadMore)
        }
    }

    /**
     * Called after a source updates. Steps, in order: wait while any source loads; derive
     * moreState; stop on an error; wait until every source can contribute; merge.
     */
    fun onSourceUpdated(updatedSource: BaseListViewModel) {
        for (source in sources as List<BaseListViewModel>) {
            if (source.loadingState == LoadingState.LOADING) {
                moreState.setValue(LoadingState.LOADING)
                return
            }
        }

        var hasMore = false
        for (source in sources as List<BaseListViewModel>) {
            // A source with no state yet counts as having more.
            if (source.loadingState == null || source.loadingState == LoadingState.MORE_AVAILABLE) {
                moreState.setValue(LoadingState.MORE_AVAILABLE)
                hasMore = true
                break
            }
        }
        if (!hasMore) {
            moreState.setValue(LoadingState.FINISHED)
        }

        // When every source failed, report the updated source's error instead of merging.
        var anyWithoutError = false
        for (source in sources as List<BaseListViewModel>) {
            if (source.dataSource == null) {
                anyWithoutError = true
                break
            }
        }
        if (!anyWithoutError) {
            loadingState.setValue(updatedSource.dataSource)
            return
        }

        // Merges only when every source either has unconsumed items or is finished. An unfinished
        // source that has used up its items makes this call return without merging.
        for (source in sources as List<BaseListViewModel>) {
            if (source.pageIndex < source.items.size || source.loadingState == LoadingState.FINISHED) {
                continue
            }
            return
        }

        val activeSources = ArrayList<BaseListViewModel>()
        for (source in sources as List<BaseListViewModel>) {
            // After the check above, this keeps every source that still has items, plus any
            // finished source that still has some left.
            if (source.pageIndex < source.items.size || source.loadingState != LoadingState.FINISHED) {
                activeSources.add(source)
            }
        }

        // Starts from what is already shown, unless a refresh dropped it. Seeding seenIds with those
        // ids keeps later pages from repeating an item.
        val shownItems = if (mergeOntoShown) items.value as List<NewsfeedItem>? else null
        mergeOntoShown = true
        val mergedItems = ArrayList<NewsfeedItem>(shownItems ?: emptyList())
        val seenIds = HashSet<Long?>()
        for (item in mergedItems) {
            seenIds.add(item.id)
        }
        val workIds = ArrayList<Long>()

        // Starts at a random source, so neither always leads the feed.
        var sourceIndex = if (activeSources.isNotEmpty()) Random.nextInt(activeSources.size) else 0
        while (sourceIndex < activeSources.size) {
            val source = activeSources[sourceIndex]
            // pageIndex advances for good, so items taken here are never merged again in a later
            // call. This includes items skipped as duplicates.
            val item = if (source.pageIndex < source.items.size) source.items[source.pageIndex++] as NewsfeedItem else null

            if (item != null) {
                val id = item.id
                if (!seenIds.contains(id)) {
                    mergedItems.add(item)
                    seenIds.add(id)
                    val work = item.work
                    if (work != null) {
                        workIds.add(work.workId)
                    }
                }
            } else {
                // A finished source that ran dry is dropped. An unfinished one stops the whole
                // merge, so the rest wait for its next page. For example, with A holding 2 items
                // and B holding 3, starting at A gives A1 B1 A2 B2; then A runs dry unfinished,
                // and B3 waits.
                if (source.loadingState == LoadingState.FINISHED) {
                    activeSources.remove(source)
                } else {
                    activeSources.clear()
                }
            }

            // Once the list empties, the index is left as is and the while test fails.
            if (activeSources.size > 0) {
                sourceIndex = (sourceIndex + 1) % activeSources.size
            }
        }

        val algorithmViewModel = currentPage as WorkCellStateViewModel
        // With the feature on, an empty list is published, yet the consumed items stay consumed
        // and their works are still synced.
        val emptyFeedEnabled = algorithmViewModel.appConfigRepository.isFeatureEnabled(Feature.FORCE_EMPTY_NEWSFEED)
        items.setValue(
            if (emptyFeedEnabled) {
                emptyList<NewsfeedItem>()
            } else {
                mergedItems
            },
        )
        // Only works of items newly added in this merge are synced.
        algorithmViewModel.paperMetadataSource.launchSync(workIds)
    }

    override fun pool(): MutableLiveData<Any?> = if (mode == 0) moreState else moreStateSource

    /**
     * Paging mode: drops the pages loaded so far and asks for page 0 again. Ignored while a page is
     * loading, as refresh does.
     */
    fun reload() {
        if (loadingState.value == LoadingState.LOADING) {
            return
        }
        currentPage = null
        moreStateSource.value = null
        loadingState.value = null
        loadNextPage()
    }

    /**
     * For example, currentPage 2 requests page 3, and null requests page 0. currentPage moves only
     * on success in ResultHandler, so a failed page is asked for again under the same number.
     */
    fun loadNextPage() {
        if (canLoadNext()) {
            val page = currentPage as Int?
            val costAfterUpdate = if (page != null) page + 1 else 0

            val appendedSource = (itemsSource as WorkPageMapper).invoke(costAfterUpdate) as LiveData<Any>
            loadingState.setValue(LoadingState.LOADING)
            // Clears any error left in items by the previous page.
            items.setValue(null)
            (moreStateSource as MediatorLiveData<Any?>).addSource(
                appendedSource,
                CallbackObserver(1, ResultHandler(this, appendedSource, costAfterUpdate, 0)),
            )
        }
    }
}
