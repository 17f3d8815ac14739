package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.dataSources.NetworkDataSource

/**
 * Holds the data source for the view model's whole lifetime.
 */
class NetworkDataViewModel(
    val networkDataSource: NetworkDataSource
) : ViewModel()
