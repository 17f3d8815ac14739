/*
 * ViewModel whose only content is the network data source it exposes.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.dataSources.NetworkDataSource

class NetworkDataSourceViewModel(val networkDataSource: NetworkDataSource) : ViewModel() {

}
