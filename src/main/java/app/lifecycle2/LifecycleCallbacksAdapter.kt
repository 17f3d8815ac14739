/*
 * Forwards every platform activity lifecycle callback to one LifecycleListener, building a new
 * SessionState for each callback so that each event carries its own snapshot. Pre-create, create,
 * start and post-start also pass that state's timestamp as a separate long. The other callbacks
 * pass only the state, and save-instance-state and destroy pass none. The platform delivers the
 * pre and post callbacks only from Android 10 on, so on older devices the listener sees only the
 * main ones.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.session.SessionState

/**
 * Hands the app's activity lifecycle to [listener] (the kit's [ActivityLifecycleDispatcher]), each
 * event with the session state of the moment it happened (its time in microseconds).
 */
class LifecycleCallbacksAdapter(private val listener: LifecycleListener) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The state is kept in a local so the long passed beside it is read from that same
        // instance. A second SessionState built for the long could carry a different time.
        val state = SessionState()
        listener.onActivityPreCreated(activity, savedInstanceState, state, state.timestamp)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val state = SessionState()
        listener.onActivityCreated(activity, savedInstanceState, state, state.timestamp)
    }

    /**
     * No separate time is passed here; a listener that needs it reads it from the state.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
        listener.onActivityPostCreated(activity, savedInstanceState, SessionState())

    override fun onActivityPreStarted(activity: Activity) = listener.onActivityPreStarted(activity, SessionState())

    override fun onActivityStarted(activity: Activity) {
        val state = SessionState()
        listener.onActivityStarted(activity, state, state.timestamp)
    }

    override fun onActivityPostStarted(activity: Activity) {
        val state = SessionState()
        listener.onActivityPostStarted(activity, state, state.timestamp)
    }

    override fun onActivityPreResumed(activity: Activity) = listener.onActivityPreResumed(activity, SessionState())

    override fun onActivityResumed(activity: Activity) = listener.onActivityResumed(activity, SessionState())

    override fun onActivityPostResumed(activity: Activity) = listener.onActivityPostResumed(activity, SessionState())

    override fun onActivityPrePaused(activity: Activity) = listener.onActivityPrePaused(activity, SessionState())

    override fun onActivityPaused(activity: Activity) = listener.onActivityPaused(activity, SessionState())

    override fun onActivityPostPaused(activity: Activity) = listener.onActivityPostPaused(activity, SessionState())

    override fun onActivityPreStopped(activity: Activity) = listener.onActivityPreStopped(activity, SessionState())

    override fun onActivityStopped(activity: Activity) = listener.onActivityStopped(activity, SessionState())

    /**
     * The platform's outState bundle goes straight through and no session state is built, so the
     * listener can write into the bundle before it is saved.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        listener.onActivitySaveInstanceState(activity, outState)

    /**
     * Only the activity is passed; no SessionState is created on destroy.
     */
    override fun onActivityDestroyed(activity: Activity) = listener.onActivityDestroyed(activity)
}
