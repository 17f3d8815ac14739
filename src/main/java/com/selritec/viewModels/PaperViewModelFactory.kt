package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource

/**
 * Factory that creates instances of [WorkCellListViewModel] for the given paper id.
 */
class PaperViewModelFactory(
    private val paperId: Int,
    private val networkDataSource: NetworkDataSource,
    private val paperMetadataSource: SyncCoroutineScope
) : ViewModelProvider.Factory {

    /**
     * Creates a [WorkCellListViewModel], whatever model class is requested.
     *
     * @param sc The requested model class.
     * @return a new [WorkCellListViewModel] for the paper.
     */
    override fun <T : ViewModel> create(sc: Class<T>, extras: CreationExtras): T {
        // The requested class is never checked, and the cast is unchecked, so asking for another
        // type only fails later where the result is used as that type.
        return WorkCellListViewModel(paperId, networkDataSource, paperMetadataSource) as T
    }
}
