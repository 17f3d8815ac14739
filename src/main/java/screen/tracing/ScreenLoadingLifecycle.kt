/*
 * A lifecycle listener in which only onActivityResumed does any work. That callback enqueues a
 * SurveyTask on the injected executor. Every other callback, as well as register and unregister,
 * returns without doing anything.
 */
package screen.tracing

import android.app.Activity
import android.os.Bundle
import app.config.flags.FeatureFlagStore
import app.core.dispatch.TaskDispatcher
import app.lifecycle2.LifecycleListener
import app.survey.SurveyTask
import session.SessionState2
import java.util.concurrent.Executor

/**
 * dispatcher is only a constructor parameter and is not stored as a property.
 */
internal class ScreenLoadingLifecycle(
    private val config: FeatureFlagStore,
    dispatcher: TaskDispatcher,
    private val executor: Executor,
    private val tracer: logging.ApmLogger
) : LifecycleListener {

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity, sessionState: SessionState2?) {
    }

    override fun onActivityPostCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?
    ) {
    }

    override fun onActivityPostResumed(activity: Activity, sessionState: SessionState2?) {
    }

    override fun onActivityPreCreated(
        activity: Activity,
        bundle: Bundle?,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
    }

    override fun onActivityPrePaused(activity: Activity, sessionState: SessionState2?) {
    }

    override fun onActivityPreStopped(activity: Activity, sessionState: SessionState2?) {
    }

    /**
     * Each resume enqueues a new SurveyTask built from this listener, passed twice, with code 18
     * and false. The activity and session state are not handed to the task. Rapid resume cycles
     * therefore queue one task each.
     */
    override fun onActivityResumed(activity: Activity, sessionState: SessionState2?) {
        executor.execute(
            SurveyTask(
                this,
                18,
                this,
                false
            )
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityStarted(
        activity: Activity,
        sessionState: SessionState2?,
        timestamp: Long
    ) {
    }

    override fun onActivityStopped(activity: Activity, sessionState: SessionState2?) {

    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
    }

    override fun register() {
    }

    override fun unregister() {
    }
}
