package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.implementation.CollectionRepository
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.DateCellViewHolder
import com.selritec.dataSources.implementation.deleteCollection
import androidx.lifecycle.map
import app.academia.models.BulkDownloadCollectionModel
import kotlinx.coroutines.launch

class CollectionViewModel2(
        val collectionRepository: WorkDataSource
): ViewModel(){

    /**
     * Any WorkDataSource that is not a CollectionRepository throws ClassCastException here. The
     * rows show each stored collection as a model.
     */
    val collections = (collectionRepository as CollectionRepository).allCollections.map { it.map(::BulkDownloadCollectionModel) }


    /** The source work of the collection row last tapped, until its page opens; then null. */
    val openedItem = MutableLiveData<Long?>()

    /** Opens a tapped collection row: the page of its source work. */
    fun openItem(workId: Long) {
        openedItem.value = workId
    }

    /**
     * Syncs every stored collection again from its source work, with the buckets it was saved with.
     */
    fun refreshCollections() {
        val repository = collectionRepository as CollectionRepository
        collections.value?.forEach { collection ->
            repository.createBulkDownload(collection.sourceWorkId, collection.bucketWhitelist.orEmpty())
        }
    }

    /**
     * Deletes the collection bound to a swiped DateCellViewHolder row; a row with no collection is left.
     */
    fun deleteCollection(viewHolder: RecyclerView.ViewHolder) {
        val collectionId = (viewHolder as DateCellViewHolder).paper?.collectionId ?: return
        viewModelScope.launch { (collectionRepository as CollectionRepository).deleteCollection(collectionId) }
    }

}
