package injection

import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks

/**
 * What a paper's document view model is built from (see AppComponent.workDocumentViewModelDependencies):
 * the works, their documents and the event recorder.
 */
class WorkDocumentViewModelDependencies(
    val workRepository: WorkRepository,
    val documentRepository: DocumentStore,
    val eventRecorder: LoggingCallbacks
)
