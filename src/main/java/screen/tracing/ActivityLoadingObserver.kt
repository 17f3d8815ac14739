/*
 * Converts activity lifecycle callbacks into tasks for UI trace and loading work. Each non-empty
 * callback builds a task carrying this observer, the activity, usually the session state, and a
 * small integer code, then hands it to the injected executor and returns at once. The pre-created
 * and created callbacks use ActivityUiTraceTask with the callback's timestamp, resume uses
 * ExecutorTask, and the rest use ActivityLifecycleCallback.
 */
package screen.tracing

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import app.config.flags.FeatureFlagStore
import app.core.dispatch.IgnoredActivity
import app.executor.ExecutorTask
import app.lifecycle2.LifecycleListener
import app.uiloading.UiLoadingRecorder
import session.SessionState2
import java.util.concurrent.Executor

/**
 * executor is public because MultiTaskRunnable reads it; nativeRepo and tracer are exposed to Java
 * as plain fields.
 */
internal class ActivityLoadingObserver(
    val executor: Executor,
    private val settings: com.instabug.library.settings.a,
    private val config: FeatureFlagStore,
    @JvmField val nativeRepo: UiLoadingRecorder,
    @JvmField val tracer: logging.ApmLogger
) : LifecycleListener {
    /**
     * The IgnoredActivity check runs first, so the flag store is not consulted for ignored
     * activities; either condition alone yields false.
     */
    fun shouldTrackActivity(activity: Activity): Boolean {
        return !(activity is IgnoredActivity) && config.isUiTraceAndLoadingEnabled()
    }

    override fun register() {
    }

    override fun unregister() {
    }

    override fun onActivityPreCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
        // The two creation tasks differ only in their code, 1 here and 0 in onActivityCreated; the
        // timestamp is the one the callback received, not one read when the task runs.
        val executorTask = ActivityUiTraceTask(
            this,
            activity,
            this,
            activity,
            timestamp,
            sessionState, 1
        )
        executor.execute(executorTask)
    }

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
        val executorTask = ActivityUiTraceTask(
            this,
            activity,
            this,
            activity,
            timestamp,
            sessionState,
            0
        )

        executor.execute(executorTask)
    }

    override fun onActivityPostCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?,
    ) {
        // The ActivityLifecycleCallback tasks differ only in their trailing code: post-created 1,
        // pre-stopped 2, stopped 3, post-resumed 4, pre-paused 5, started 6, paused 7, and 0 from
        // MultiTaskRunnable. Reusing a code would make two callbacks build identical tasks.
        val executorTask = ActivityLifecycleCallback(
            this,
            activity,
            this,
            activity,
            sessionState,
            1
        )
        executor.execute(executorTask)
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
    }

    override fun onActivityStarted(
        activity: Activity,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
        // Below SDK 29 a start also posts a MultiTaskRunnable at the front of a Handler's queue,
        // ahead of its pending messages. That runnable later enqueues a kind-0 task with a new
        // SessionState2 instead of the one passed here.
        if (Build.VERSION.SDK_INT < 29) {
            val runnable = MultiTaskRunnable(
                0,
                this,
                activity
            )
            (settings.y() as Handler).postAtFrontOfQueue(runnable)
        }
        // This task is enqueued on every SDK level. The extra step above goes through the handler
        // first, so this method does not fix the order of the two tasks on the executor.
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                6
            )
        )
    }

    override fun onActivityStopped(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                3
            )
        )
    }

    override fun onActivityPrePaused(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                5
            )
        )
    }

    override fun onActivityPostResumed(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                4
            )
        )
    }

    override fun onActivityResumed(
        activity: Activity,
        sessionState: SessionState2?
    ) {
        // Unlike the other callbacks, resume builds an ExecutorTask with code 9 and false and
        // passes no session state.
        executor.execute(
            ExecutorTask(
                this,
                activity,
                this,
                activity,
                9,
                false
            )
        )
    }

    override fun onActivityPaused(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                7
            )
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPreStopped(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            ActivityLifecycleCallback(
                this,
                activity,
                this,
                activity,
                sessionState,
                2
            )
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    companion object {
        /** The tasks' (Java) form of [shouldTrackActivity]. */
        @JvmStatic
        fun shouldTrackActivity(observer: ActivityLoadingObserver, activity: Activity): Boolean =
            observer.shouldTrackActivity(activity)
    }
}
