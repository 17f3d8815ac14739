/*
 * Listens for activity lifecycle and session events but acts on only two of them: an activity
 * resume and the start of a new session. Each is handed to the executor as a task, so the callback
 * returns before the work runs. Every other callback does nothing. register adds the handler as a
 * listener through CommonUtils, unregister removes it from PrefsHelper's sessionObservers, and a
 * failure in either is logged rather than thrown. The constructor values are @JvmField, so they
 * are plain public fields that code outside the class can read directly.
 */
package app.trace.ui

import android.app.Activity
import android.os.Bundle
import app.common.Session
import app.config.flags.FeatureFlagStore
import app.data.LocalDataManager
import app.lifecycle2.LifecycleListener
import app.logging.Logger
import app.observers.Listener
import app.prefs.PrefsHelper
import app.runnables.ResumeTask
import app.session.CoreSession
import app.session.SessionState
import app.storage.DownloadListener
import app.util.CommonUtils
import app.util.TraceManager
import com.instabug.library.tracking.m_2
import java.util.concurrent.Executor
import screen.tracing.MultiTaskRunnable

class CpUiTraceHandler(
    internalTrackingDelegate: m_2,
    @JvmField val executor: Executor,
    @JvmField val config: FeatureFlagStore,
    @JvmField val traceStore: TraceManager,
    @JvmField val logger: Logger,
    @JvmField val dispatcher: LocalDataManager
) : LifecycleListener, Listener {
    /**
     * runCatching catches any exception from the singleton lookup or the removal and sends it to
     * the logger, so unregistering never throws to the caller.
     */
    override fun unregister() {
        runCatching {
            PrefsHelper.getInstance()
                .sessionObservers
                .remove(this)
        }.onFailure {
            DownloadListener.logError(
                logger,
                "error while unregistering cp ui trace handler as SessionObserver",
                it
            )
        }
    }

    /**
     * Registration goes through CommonUtils while removal goes straight to the observers list. Any
     * failure is logged in the same way as in unregister.
     */
    override fun register() {
        runCatching {
            CommonUtils.registerListener(this)
        }.onFailure {
            DownloadListener.logError(
                logger,
                "error while registering cp ui trace handler as SessionObserver",
                it
            )
        }
    }

    override fun onActivityResumed(
        activity: Activity,
        session: SessionState?
    ) {
        // The task captures the activity and session and runs later on the executor, so the
        // activity stays referenced until the task has finished.
        executor.execute(ResumeTask(this, 3, activity, session))
    }

    override fun onActivityPaused(activity: Activity?, session: SessionState?) {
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

    /**
     * Left empty, so no work is done on activity start, create or pre-create.
     */
    override fun onActivityStarted(activity: Activity?, session: SessionState?, timestampMicros: Long) {

    }



    override fun onActivityCreated(
        activity: Activity?,
        savedInstanceState: Bundle?,
        session: SessionState?,
        timestampMicros: Long
    ) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        //do nothing
    }

    override fun onActivityDestroyed(activity: Activity?) {
        //do nothing
    }

    override fun onNewSessionStarted(oldSession: Session?, newSession: Session?) {
        // oldSession is cast before anything is queued. A null passes through as null, but a
        // non-null Session that is not a CoreSession throws ClassCastException on the calling
        // thread. newSession is not used.
        executor.execute(
            MultiTaskRunnable(
                7,
                this,
                oldSession as CoreSession?
            )
        )
    }

    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?, session: SessionState?, timestampMicros: Long) {

    }


}
