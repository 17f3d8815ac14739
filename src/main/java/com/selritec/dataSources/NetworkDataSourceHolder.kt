/*
 * Keeps one NetworkDataSource, fixed at construction, for code that receives it through this
 * holder.
 */
package com.selritec.dataSources

import com.selritec.network.dataSources.NetworkDataSource

class NetworkDataSourceHolder(networkDataSource: NetworkDataSource) {

    val networkDataSource: NetworkDataSource

    init {
        this.networkDataSource = networkDataSource
    }
}
