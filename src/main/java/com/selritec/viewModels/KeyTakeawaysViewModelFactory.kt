/*
 * Creates a KeyTakeawaysViewModel for one work, using the given data source.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.selritec.network.dataSources.NetworkDataSource

class KeyTakeawaysViewModelFactory(private val workId: Long, private val networkDataSource: NetworkDataSource) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return KeyTakeawaysViewModel(workId, networkDataSource) as T
    }
}
