package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.dataSources.NetworkDataSource

/**
 * Holds the data source whose executor both fetch-and-emit collectors use.
 */
class NetworkViewModel(
    val networkDataSource: NetworkDataSource
) : ViewModel()
