/*
 * Reacts to values pushed from an observable stream for a ScreenRecordingService, with
 * recordingJob choosing how each value is read. Job 0 treats it as a session state, job 1 as a
 * share request, and any other job as custom actions run on a background executor.
 */
package app.dispatch4

import android.app.ActivityManager
import android.content.Context
import app.core.ServiceActionTask
import app.core.dispatch.CallbackAdapter
import app.executor.ThreadExecutor
import app.multi.TaskDispatcher
import app.share.ShareRequest
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.library.internal.video.ScreenRecordingServiceAction
import com.instabug.library.model.session.SessionState
import reactive.ObservableOperator
import util.Formatter

class RecordingEventHandler(@JvmField val service: ScreenRecordingService, @JvmField val recordingJob: Int) : ObservableOperator {

    override fun accept(t: Any) {
        // The cast in each branch must match the stream this handler was subscribed to, since a
        // value of another type throws ClassCastException.
        when (recordingJob) {
            0 -> {
                val state = t as SessionState
                if (CallbackAdapter.getContext() != null && state == SessionState.FINISH) {
                    // The safe cast leaves runningServices null when no ActivityManager is
                    // returned, so nothing happens.
                    val am = service.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    val runningServices = am?.getRunningServices(Integer.MAX_VALUE)
                    // Only acts while the recording service is still running in the foreground
                    if (runningServices != null && runningServices.isNotEmpty() &&
                            runningServices.any { it.service.className == ScreenRecordingService::class.java.name && it.foreground }) {
                        service.a()
                    }
                }
            }
            1 -> {
                val shareRequest = t as ShareRequest
                // For example, code 3 calls a() at once, code 1 always submits, and code 2 submits
                // only when the formatter flag is set, which is cleared first so it counts once.
                if (shareRequest.requestCode == 3) {
                    service.a()
                } else if (Formatter.getInstance().flag || shareRequest.requestCode == 1) {
                    Formatter.getInstance().flag = false
                    service.d?.submit(TaskDispatcher(service, 9, shareRequest, false))
                }
            }
            else -> {
                val customActions = t as ScreenRecordingServiceAction.CustomeActions
                ThreadExecutor.execute(ServiceActionTask(24, service, customActions))
            }
        }
    }
}
