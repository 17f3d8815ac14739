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
import android.os.SystemClock
import com.selritec.dataSources.DownloadState
import com.selritec.dataSources.FailedDownloadState
import com.selritec.dataSources.FinishedDownloadState
import com.selritec.dataSources.InProgressDownloadState
import com.selritec.dataSources.QueuedState
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.WorkSaveInfo

/**
 * Contains data for a view to display a workModel.  The workId is passed in the constructor.
 * In the case of a workModel created
 * as an attachment [WorkModel.firstAttachmentId] is used to load the workModel attachment
 */
class WorkModelViewModel(
    val workId: Long,
    val workModelSource: WorkRepository,
    val documentStore: DocumentStore,
    val eventRecorder : LoggingCallbacks
) : ViewModel() {


    //the id of currently loaded workModels
    var lastWorkId: Long? = null

    //the id of the attachment active in the workModel
    var lastAttachmentId: Long? = null

    private val workModelStateMutable = MutableStateFlow<WorkModel?>(null)
    /**
     * Starts null (the page shows its loading panel); the compareAndSet calls below change the state
     * only while it is null, so a work without attachment or a failed load shows its panel.
     */
    val documentStateMutable = MutableStateFlow<SaveState?>(null)

    val workModelState: StateFlow<WorkModel?> = workModelStateMutable
    val documentState: StateFlow<SaveState?> = documentStateMutable

    var loadJob : Job? = null
    /** The load of the work and its attachment, run at creation and again on a retry (WorkModelLoadCoroutine). */
    lateinit var load: suspend kotlinx.coroutines.CoroutineScope.() -> Unit

    init {
        //clear state when this is initialised
        workModelStateMutable.value = null
        // loadJob is cleared when loading ends, but a load that ends before launch returns (its
        // request answered before the main thread got to suspend) leaves its finished job there.
        if (loadJob == null) {
            load = {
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
                                    attachmentId,
                                    workModel,
                                    true
                                ).collect {
                                    onDocumentState(it)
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
            }; loadJob = viewModelScope.launch(block = load)
        }
    }

    /**
     * Publishes each download state of the attachment as the document state the screen shows: a
     * loading page (with its progress when the size is known), the finished file, or the offline
     * (network failure) or render error (any other failure) state. A finished load is recorded
     * with its size and the time since the request.
     */
    private fun onDocumentState(state: DownloadState) {
        when (state) {
            is QueuedState -> {
                t2_2.n("onDocumentRequested $state, attachment $lastAttachmentId", null, 6)
                documentStateMutable.value = AnnotationStatePage(null)
                lastWorkId = SystemClock.elapsedRealtime()
            }
            is InProgressDownloadState -> {
                // A zero total would divide by zero, so the progress is then unknown.
                val percentage: Int? =
                    if (state.totalBytes == 0L) null else (state.bytesDownloaded * 100 / state.totalBytes).toInt()
                documentStateMutable.value = AnnotationStatePage(percentage)
            }
            is FinishedDownloadState -> {
                t2_2.n("onDocumentFinished $state, attachment $lastAttachmentId", null, 6)
                documentStateMutable.value = LocalDocumentSource(state.path, state.fileName, state.storageType)
                val timeToLoadMillis = lastWorkId?.let { SystemClock.elapsedRealtime() - it }
                (eventRecorder as EventLogger).recordActionEvent(
                    actionType = TrackingActionType.PAGE_LOAD_COMPLETION,
                    actionTargetType = TrackingActionTargetType.APP_EVENT,
                    navPage = TrackingNavPage.OTHER,
                    object1 = WorkSaveInfo(workId, state.fileSize, timeToLoadMillis).toJsonObject()
                )
            }
            is FailedDownloadState -> {
                t2_2.n("onDocumentFailed $state, attachment $lastAttachmentId", null, 6)
                documentStateMutable.value =
                    if (state.error == LocalDocument.Error.NETWORK) SaveStateSaving.INSTANCE else SaveStateDone.INSTANCE
            }
            else -> {
                // The document is not present yet: the loading panel spins.
                t2_2.n("onDocumentNotPresent $state, attachment $lastAttachmentId", null, 6)
                documentStateMutable.value = AnnotationStatePage(null)
            }
        }
    }
}
