/*
 * Runs on the handler's executor to start a UI trace for one activity. Kind 0 is the create path,
 * which adds a trace only if none is stored yet, and any other kind is the pre-create path. Both
 * paths check isTraceable first and key the trace with buildTraceId. Any failure is logged with a
 * message that names the callback.
 */
package app.trace.ui

import android.app.Activity
import app.attachments.AttachmentDirectory
import app.storage.DownloadListener

class UiTraceTask(
    private val activity: Activity,
    private val owner: NativeUiTraceHandler,
    private val target: NativeUiTraceHandler,
    private val activityToTrace: Activity,
    private val timestamp: Long,
    private val kind: Int,
): Runnable {
    override fun run() {
        // Any kind other than 0, not only 1, takes the pre-create path.
        when(kind){
            0 -> {
                // The message is built before runCatching, so it is computed even when the
                // activity is not traced.
                val errorMsg =
                    "error while handling ui trace for ${AttachmentDirectory.getActivityName(activity)} at onActivityCreated"
                runCatching {
                    if (owner.isTraceable(activity)) {
                        val traceId = target.buildTraceId(activityToTrace)
                        // A wrapper already stored under this id keeps its earlier timestamp.
                        if(target.traceStore.getUiTracesMap()[traceId] == null){
                            target.traceStore.createTraceWrapper(
                                timestamp,
                                traceId
                            )
                        }
                    }
                }.onFailure {
                    DownloadListener.logError(owner.logger, errorMsg, it)
                }
            }
            else -> {
                val errorMsg =
                    "error while handling ui trace for ${AttachmentDirectory.getActivityName(activity)} at onActivityPreCreated"
                runCatching {
                    if (owner.isTraceable(activity)) {
                        // Calls createTraceWrapper without looking in the map first, unlike the
                        // create path.
                        target.traceStore.createTraceWrapper(
                            timestamp,
                            target.buildTraceId(activityToTrace)
                        )
                    }
                }.onFailure {
                    DownloadListener.logError(owner.logger, errorMsg, it)
                }
            }
        }
    }
}
