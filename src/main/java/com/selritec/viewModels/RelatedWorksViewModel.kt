package com.selritec.viewModels

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.academia.models.WorkModel
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.RelatedWorksCall
import kotlinx.coroutines.launch

/**
 * A [ViewModel] that provides the list of works related to the specified work. The
 * [MutableLiveData] for each work is cached, and the ids of the related works are passed
 * to [paperMetadataSource].
 */
class RelatedWorksViewModel(
    private val paperMetadataSource: SyncCoroutineScope,
    private val networkDataSource: NetworkDataSource
) : ViewModel() {

    /**
     * One LiveData per work id, kept for the lifetime of this ViewModel, so repeated requests for
     * the same work share an instance.
     */
    private val relatedWorksCache = LongSparseArray<MutableLiveData<DataResult<List<WorkModel>>>>()

    private suspend fun loadRelatedWorks(workId: Long): DataResult<List<WorkModel>> {
        return when (val result = networkDataSource.executor.execute(RelatedWorksCall(workId))) {
            is Success -> {
                // Related work ids go to paperMetadataSource before the list is returned; a null
                // list skips the sync.
                result.value.related_works?.run {
                    val ids = map { workJson -> workJson.id }
                    paperMetadataSource.launchSync(ids)
                }

                // A null related_works becomes an empty list, so Success never carries null.
                Success(result.value.related_works?.map { WorkModel(it) } ?: listOf())
            }
            is Failure -> Failure(result.error)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns the [MutableLiveData] associated with the specified work, creating it on the first
     * request. Every call starts loading the related works into it.
     */
    fun getRelatedWorksLiveData(workId: Long): MutableLiveData<DataResult<List<WorkModel>>> {
        val liveData = relatedWorksCache.get(workId, null)
            ?: MutableLiveData<DataResult<List<WorkModel>>>().also {
                relatedWorksCache.put(workId, it)
            }

        // Update the value in a coroutine scope
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            liveData.value = loadRelatedWorks(workId)
        }

        return liveData
    }
}
