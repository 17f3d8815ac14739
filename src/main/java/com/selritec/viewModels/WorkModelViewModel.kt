package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.academia.models.WorkModel
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Contains data for a view to display a workModel.  The workId is passed in the constructor.
 * In the case of a workModel created
 * as an attachment [WorkModel.firstAttachmentId] is used to load the workModel attachment
 */
class WorkModelViewModel(
    private val workId: Long,
    val workModelSource: WorkRepository,
    val documentStore: DocumentStore,
    private val eventRecorder : LoggingCallbacks
) : ViewModel() {


    //the id of currently loaded workModels
    var lastWorkId: Long? = null

    //the id of the attachment active in the workModel
    var lastAttachmentId: Long? = null

    private val workModelStateMutable = MutableStateFlow<WorkModel?>(null)
    /**
     * Starts non-null; the compareAndSet calls below change the state only while it is null.
     */
    private val documentStateMutable = MutableStateFlow<SaveState?>(AnnotationStatePage(null))

    val workModelState: StateFlow<WorkModel?> = workModelStateMutable
    val documentState: StateFlow<SaveState?> = documentStateMutable

    private var loadJob : Job? = null

    init {
        //clear state when this is initialised
        workModelStateMutable.value = null
        // loadJob is cleared when loading ends, so it holds a job only while the work is being
        // fetched.
        if (loadJob == null) {
            loadJob = viewModelScope.launch {
                // observeWork yields one result; later document updates come from the collection
                // started below.
                val workModelResult: DataResult<WorkModel> = workModelSource.observeWork(workId)
                if (workModelResult is Success) {
                    workModelStateMutable.value = workModelResult.value
                    workModelResult.value.let { workModel : WorkModel ->
                        workModel.firstAttachmentId()?.let { attachmentId : Long ->
                            lastAttachmentId = attachmentId

                            t2_2.n("loadDocument workId ${workModel.workId} attachment $attachmentId")

                            //start collecting attachment updates
                            viewModelScope.launch {
                                documentStore.getDocumentContent(
                                    attachmentId = attachmentId,
                                    workModel = workModel,
                                    withEmptyFile = true
                                ).collect {
                                    documentStateMutable.value = it
                                }
                            }
                        } ?: run {
                            // we have a workModel but no attachment
                            documentStateMutable.compareAndSet(null, SaveStateIdle.INSTANCE)
                        }
                    }
                }
                // Logged first; a NetworkError maps to SaveStateSaving and any other error to
                // SaveStateDone.
                if (workModelResult is Failure) {
                    NetworkErrorLogger.logError(
                        workModelResult.error,
                        "Problem getting workModel"
                    )
                    documentStateMutable.compareAndSet(
                        null,
                        if (workModelResult.error is NetworkError) SaveStateSaving.INSTANCE else SaveStateDone.INSTANCE
                    )
                }
                // The attachment collection keeps running in its own coroutine after this.
                loadJob = null
            }
        }
    }

}
