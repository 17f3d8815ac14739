/*
 * Supplies a new WorkModelViewModel for one work to a ViewModelProvider, passing on the stored id
 * and collaborators. Every call ignores the requested class and the creation extras.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks

class WorkViewModelFactory2(private val workId: Long, private val workModelSource: WorkRepository,
                            private val documentStore: DocumentStore,
                            private val eventRecorder : LoggingCallbacks
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras : CreationExtras) : T {
        // Because of erasure nothing is checked here, so a request for another class fails only
        // where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return (WorkModelViewModel(
            workId,
            workModelSource,
            documentStore,
            eventRecorder
        )) as T
    }

}
