package com.selritec.dataSources

/** The store of bulk-download collections that the screens are handed; CollectionRepository is it. */
interface WorkDataSource {
    suspend fun clearCollections()
}
