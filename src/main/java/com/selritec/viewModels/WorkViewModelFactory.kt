/*
 * Creates CollectionViewModel instances for the work id set on the factory, sharing one data
 * source across them.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.selritec.dataSources.WorkDataSource

class WorkViewModelFactory(private val collectionRepository: WorkDataSource) :
    ViewModelProvider.Factory {

    /**
     * Must be set before the provider calls create, or creation throws.
     */
    var workId: Long? = null

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Any other ViewModel class is rejected.
        if (modelClass != CollectionViewModel::class.java) {
            throw IllegalArgumentException("Unsupported ViewModel class $modelClass")
        }
        val id = workId ?: throw IllegalStateException("WorkId unset")
        return CollectionViewModel(id, collectionRepository) as T
    }
}
