package screen.tracing

import android.app.Activity
import app.storage.ErrorLogger
import app.trace.ui.CpUiTraceHandler
import app.trace.ui.NativeUiTraceHandler
import fensatix.CrashGuard
import session.NetworkLogEntry
import session.SessionState2

/**
 * Runs one of several unrelated jobs chosen by taskKind. target and payload are cast for that
 * kind, so a mismatched pair throws ClassCastException. Any kind outside 0 to 7 is handled as a
 * native UI trace job.
 */
internal class MultiTaskRunnable(
    private val taskKind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (taskKind) {
            // target is an ActivityLoadingObserver and payload the Activity. A fresh SessionState2
            // is created and stage 0 is submitted to the observer's executor.
            0 -> {
                val observer = target as ActivityLoadingObserver
                val activity = payload as Activity
                val sessionState = SessionState2()
                observer.executor.execute(
                    ActivityLifecycleCallback(observer, activity, observer, activity, sessionState, 0)
                )
            }

            7 -> {
                val cpUiTraceHandler = target as CpUiTraceHandler
                val entry = payload as NetworkLogEntry
                // This branch and the native one differ only in handler type and log text.
                // Failures are logged, not thrown.
                val task = runCatching {
                    // A session id is assigned only while the handler's config is enabled.
                    if (cpUiTraceHandler.config.isEnabled()) {
                        val id = entry.id
                        cpUiTraceHandler.traceStore.assignSessionId(id)
                    }
                }
                val exception = task.exceptionOrNull()

                if (exception != null) {
                    ErrorLogger.log(
                        cpUiTraceHandler.logger,
                        "error while handling cp ui traces on new session start",
                        exception
                    )
                }
            }

            else -> {
                val cpUiTraceHandler = target as NativeUiTraceHandler
                val entry = payload as NetworkLogEntry
                val task = runCatching {
                    if (cpUiTraceHandler.config.isEnabled()) {
                        val id = entry.id
                        cpUiTraceHandler.traceStore.assignSessionId(id)
                    }
                }
                val exception = task.exceptionOrNull()

                if (exception != null) {
                    ErrorLogger.log(
                        cpUiTraceHandler.logger,
                        "error while handling native ui traces on new session start",
                        exception
                    )
                }
            }
        }
    }
}
