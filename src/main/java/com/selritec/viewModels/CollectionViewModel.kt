/*
 * Holds a work id and a work data source, and defines no behaviour.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.WorkDataSource

class CollectionViewModel(
    val workId: Long,
    val collectionRepository: WorkDataSource
) : ViewModel() {

}
