package com.selritec.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callbacks.MultiCallback
import app.core.dispatch.TaskDispatcher
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.fragments.SearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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
    val queryResults: Flow<PagingData<WorkMetaModel>> =
        queryInput.flatMapLatest { value -> SearchPagingFlow().create(value)}.cachedIn(viewModelScope)
    val jobResults: Flow<PagingData<WorkMetaModel>> =
        jobInput.flatMapLatest { value -> SearchPagingFlow().create(value)}.cachedIn(viewModelScope)
    val topicResults: Flow<PagingData<WorkMetaModel>> =
        topicInput.flatMapLatest { value -> SearchPagingFlow().create(value)}.cachedIn(viewModelScope)

    /**
     * Each new result list re-runs the transformation and replaces the previous source.
     */
    val searchLiveData = resultsLiveData.switchMap(SearchTransformation())
}
