/*
 * Turns activity lifecycle events and new-session events into tasks on the executor. Activity
 * start and resume go to their own task types. Pre-create and create both become UiTraceTask with
 * a kind of 1 or 0, which picks whether the trace is created unconditionally or only when none
 * exists. The tasks call back into buildTraceId to key each trace and into isTraceable to decide
 * whether to trace at all. register and unregister add and remove the handler as a session
 * observer and log any failure instead of throwing.
 */
package app.trace.ui

import android.app.Activity
import android.os.Bundle
import app.attachments.AttachmentDirectory
import app.common.Session
import app.config.flags.FeatureFlagStore
import app.core.dispatch.IgnoredActivity
import app.data.LocalDataManager
import app.lifecycle2.LifecycleListener
import app.logging.Logger
import app.observers.Listener
import app.prefs.PrefsHelper
import app.session.CoreSession
import app.session.SessionState
import app.storage.DownloadListener
import app.tasks4.BackgroundTask
import app.util.CommonUtils
import app.util.TraceManager
import java.util.concurrent.Executor
import screen.tracing.ActivityUiTraceTask
import screen.tracing.MultiTaskRunnable

class NativeUiTraceHandler(
    @JvmField val executor: Executor,
    @JvmField val traceStore: TraceManager,
    @JvmField val config: FeatureFlagStore,
    @JvmField val logger: Logger,
    @JvmField val dispatcher: LocalDataManager
) : LifecycleListener, Listener {

    override fun unregister() {
        runCatching {
            PrefsHelper.getInstance()
                .sessionObservers
                .remove(this)
        }.onFailure {
            DownloadListener.logError(
                logger,
                "error while unregistering native ui trace handler as SessionObserver",
                it
            )
        }
    }

    override fun register() {
        runCatching {
            CommonUtils.registerListener(this)
        }.onFailure {
            DownloadListener.logError(
                logger,
                "error while registering native ui trace handler as SessionObserver",
                it
            )
        }
    }

    /**
     * The task receives the handler twice and the activity twice, together with the start
     * timestamp and the session.
     */
    override fun onActivityStarted(activity: Activity, session: SessionState?, timestampMicros: Long) {
        executor.execute(
            ActivityUiTraceTask(
                activity,
                this,
                this,
                activity,
                timestampMicros,
                session
            )
        )
    }

    /**
     * Resume work runs on the executor through BackgroundTask. The paused, stopped and other
     * callbacks below do nothing.
     */
    override fun onActivityResumed(activity: Activity, session: SessionState? ) {
        executor.execute(
            BackgroundTask(
                activity,
                this,
                this,
                activity,
                session
            )
        )
    }

    override fun onActivityPaused(activity: Activity?, session: SessionState? ) {
        //do nothing
    }

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?, session: SessionState?) {
        //do nothing
    }

    override fun onActivityStopped(activity: Activity?, session: SessionState?) {
        //do nothing
    }

    override fun onActivityFocusChanged(activity: Activity?, hasFocus: Boolean) {
        //do nothing
    }

    override fun onActivityPostStarted(activity: Activity?, session: SessionState?) {
        //do nothing
    }

    override fun onActivityPostResumed(activity: Activity?, session: SessionState?) {
        //do nothing
    }

    override fun onActivityPrePaused(activity: Activity?, session: SessionState?) {
        //do nothing
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        session: SessionState?,
        timestampMicros: Long
    ) {
        // Kind 0 makes UiTraceTask create a trace only when none exists for the id yet. If the
        // pre-create task has already run, the trace it made is kept.
        executor.execute(
            UiTraceTask(
                activity,
                this,
                this,
                activity,
                timestampMicros,
                0
            )
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        //do nothing
    }

    override fun onActivityDestroyed(activity: Activity?) {
        //do nothing
    }

    /**
     * As in the create path, a non-null oldSession that is not a CoreSession throws
     * ClassCastException here before anything is queued.
     */
    override fun onNewSessionStarted(oldSession: Session?, newSession: Session?) {
        executor.execute(
            MultiTaskRunnable(
                8,
                this,
                oldSession as CoreSession?
            )
        )
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        session: SessionState?,
        timestampMicros: Long
    ) {
        // Kind 1 creates the trace without checking the map. For example, pre-create stores
        // "MainActivity-1234", and the later create task finds that id and skips it.
        executor.execute(
            UiTraceTask(
                activity,
                this,
                this,
                activity,
                timestampMicros,
                1
            )
        )
    }

    /**
     * Adds the instance's hashCode to the activity name, so two instances of the same screen, such
     * as one before and one after recreation, normally get different ids, for example
     * "MainActivity-1234" and "MainActivity-5678".
     */
    internal fun buildTraceId(activity: Activity): String {
        return AttachmentDirectory.getActivityName(activity) + "-${activity.hashCode()}"
    }

    // Ignored activities are never traced; otherwise tracing follows the feature flag
    internal fun isTraceable(activity: Activity): Boolean {
        // The flag is read on every call, from the executor thread when a task calls this, so a
        // change affects the next event that is handled.
        return activity !is IgnoredActivity && config.isUiHangTracingEnabled
    }

}
