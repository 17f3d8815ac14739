package com.selritec.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.callbacks.MultiCallback
import app.core.dispatch.TaskDispatcher
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.api.SearchSuggest
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.fragments.SearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import app.academia.models.WorkModel

/**
* Shared usage of functionalities and input search to be used for communication between viewModels
* that fetch search results and the user interface states that change depending on them.
 */

class SearchViewModel(
    application: Application,
    internal val networkDataSource: NetworkDataSource,
    internal val paperMetadataSource: SyncCoroutineScope,
    internal val abTestRepository: ABTestRepository
) : AndroidViewModel(application) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var state: SearchState

    /**
     * What the search screen shows for the current query: the start message (IDLE, or EMPTY for a
     * blank query), progress, the results (RESULTS, or LOADED once a page arrived), the empty
     * result message or the error.
     */
    enum class State { IDLE, EMPTY, LOADING, LOADED, RESULTS, NO_RESULTS, ERROR }

    val suggestionsCallback = MultiCallback(this, 3)
    val clearCallback = MultiplexedCallback(this, 0)
    val searchCallback = TaskDispatcher(this, 22)

    val resultsLiveData = MutableLiveData<List<WorkModel?>>()

    /**
     * Starts empty, so collectors first receive results for the empty query.
     */
    val queryFlow = MutableStateFlow<String>("")

    val jobQueryFlow = MutableStateFlow<String>("")
    val topicQueryFlow = MutableStateFlow<String>("")
    /**
     * These inputs alias the query flows above; emitting on either side drives the same pipeline.
     */
    val queryInput = queryFlow
    val jobInput = jobQueryFlow
    val topicInput = topicQueryFlow
    /**
     * flatMapLatest cancels the previous query's paging when a new query arrives; cachedIn shares
     * loaded pages across collectors until viewModelScope ends.
     */
    val queryResults: Flow<PagingData<WorkModel>> =
        queryInput.flatMapLatest { value -> searchPages(1, value) }.cachedIn(viewModelScope)
    val jobResults: Flow<PagingData<WorkModel>> =
        jobInput.flatMapLatest { value -> searchPages(0, value) }.cachedIn(viewModelScope)
    val topicResults: Flow<PagingData<WorkModel>> =
        topicInput.flatMapLatest { value -> searchPages(0, value) }.cachedIn(viewModelScope)

    /**
     * Pages of works for the query, 10 a request, from the source that [SearchSourceFactory] builds
     * for kind (1 with the highlight test, 0 without).
     */
    @Suppress("UNCHECKED_CAST")
    private fun searchPages(kind: Int, query: String): Flow<PagingData<WorkModel>> =
        Pager(PagingConfig(10)) { SearchSourceFactory(this, kind).invoke(query) as PagingSource<Int, WorkModel> }.flow

    /** People found for the query of the people page (source kind 2), 10 a request. */
    @Suppress("UNCHECKED_CAST")
    val peopleResults: Flow<PagingData<Any>> = jobInput.flatMapLatest { value ->
        Pager(PagingConfig(10)) { SearchSourceFactory(this, 2).invoke(value) as PagingSource<Int, Any> }.flow
    }.cachedIn(viewModelScope)

    /** The query each search page shows; its pages re-check their empty and error views on each one. */
    val worksSearchState: StateFlow<String> = queryFlow
    val advancedSearchState: StateFlow<String> = queryFlow
    val peopleSearchState: StateFlow<String> = jobQueryFlow

    /** Hands the works found for each query to the works page's adapter while the page lives. */
    suspend fun fetchWorksWithFilters(adapter: PagingDataAdapter<WorkModel, *>, owner: LifecycleOwner) =
        queryResults.collectLatest { adapter.submitData(owner.lifecycle, it) }

    /** The advanced page pages the same works; only its cells show the search context. */
    suspend fun fetchWorksWithAdvancedSearch(adapter: PagingDataAdapter<WorkModel, *>, owner: LifecycleOwner) =
        fetchWorksWithFilters(adapter, owner)

    /** Hands the people found for each query to the people page's adapter while the page lives. */
    suspend fun fetchProfiles(adapter: PagingDataAdapter<Any, *>, owner: LifecycleOwner) =
        peopleResults.collectLatest { adapter.submitData(owner.lifecycle, it) }

    /** The query of the people page and of a submitted search (searchCallback) goes to [jobQueryFlow]. */
    suspend fun search(query: String) = LibraryQueryEmitter(this, query).run()

    /**
     * Each new result list re-runs the transformation and replaces the previous source.
     */
    val searchLiveData = resultsLiveData.switchMap(SearchTransformation(this))

    /**
     * Typeahead suggestions for the text typed in the search box, which sets [jobQueryFlow]; the
     * source (kind 3) asks only from three characters on.
     */
    @Suppress("UNCHECKED_CAST")
    val suggestions: LiveData<List<SearchSuggest>> = jobQueryFlow.asLiveData().switchMap { query ->
        SearchSourceFactory(this, 3).invoke(query) as LiveData<List<SearchSuggest>>
    }
}
