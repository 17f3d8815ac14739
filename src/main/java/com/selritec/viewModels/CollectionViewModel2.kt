package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.implementation.CollectionRepository

class CollectionViewModel2(
        val collectionRepository: WorkDataSource
): ViewModel(){

    /**
     * Any WorkDataSource that is not a CollectionRepository throws ClassCastException here.
     */
    val collections = (collectionRepository as CollectionRepository).allCollections

}
