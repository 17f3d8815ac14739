package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.dataSources.NetworkDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds the data source whose executor both fetch-and-emit collectors use.
 */
class NetworkViewModel(
    val networkDataSource: NetworkDataSource
) : ViewModel() {
    /** Sends the terms acceptance once collected and emits the call's result. */
    fun fetchAndEmitRepoCalischenicFlow(): Flow<Any?> = flow { FetchAndEmitCollector(this@NetworkViewModel).invoke(this) }
}
