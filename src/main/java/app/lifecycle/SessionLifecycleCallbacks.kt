/*
 * Turns Android activity and memory callbacks into session start and end events, and hands
 * review-dialog timing work to executors. One shared flag, wasBackgrounded, decides when a resume
 * begins a new session. Stop, destroy and UI-hidden trims post an EndEvent and set the flag again.
 * Resume and destroy of the Play Core review dialog activity are timed and sent to the
 * "RATING_DIALOG_EXECUTOR" executor.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.foreground.BackgroundDetector
import app.dispatch5.DispatchRunnable
import app.errors3.InstabugSdk
import app.executor.ThreadExecutor
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogInitTask
import session.EndEvent
import session.StartEvent
import session2.SessionProviders
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogEndTask
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogStartTask
import com.instabug.library.tracking.k

object SessionLifecycleCallbacks : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Starts true so the first resume posts a StartEvent. Every path that posts an EndEvent sets
     * it back to true.
     */
    @JvmField
    var wasBackgrounded = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val detector = SessionProviders.sessionDetectorLazy.value
        // The work runs on the detector's own executor, not on the main thread that delivers this
        // callback.
        val task = DispatchRunnable(21, detector, activity)
        detector.executor.execute(task)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Guards against a StartEvent on every resume: only the first resume, or one after an
        // EndEvent, starts a session.
        if (wasBackgrounded) {
            LifecycleEvents.post(StartEvent(), false)
            wasBackgrounded = false
        }
        val detector = SessionProviders.sessionDetectorLazy.value
        val activityName = activity::class.simpleName
        // nanoTime is monotonic, so microseconds derived from it suit durations but not wall-clock
        // time.
        val monotonicMicros = System.nanoTime() / 1000
        // The Play Core in-app review dialog is hosted by this activity
        if (activityName?.trim() == "PlayCoreDialogWrapperActivity") {
            val startTask = RatingDialogStartTask(detector, monotonicMicros)
            ThreadExecutor.runOnExecutor("RATING_DIALOG_EXECUTOR", DispatchRunnable(detector, startTask))
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        val screenTracker = k.b
        // An end is posted only when k.b.a.b is zero, a context exists and BackgroundDetector
        // reports background.
        if (k.b.a.b == 0) {
            val context = InstabugSdk.getApplicationContext()
            if (context != null && BackgroundDetector.isAppInBackground) {
                LifecycleEvents.post(EndEvent(false), false)
                wasBackgrounded = true
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        val detector = SessionProviders.sessionDetectorLazy.value
        val activityName = activity::class.simpleName
        val monotonicMicros = System.nanoTime() / 1000
        // Wall time in microseconds: 5 ms becomes 5000 µs.
        val wallClockMicros = System.currentTimeMillis() * 1000
        // The Play Core in-app review dialog is hosted by this activity
        if (activityName?.trim() == "PlayCoreDialogWrapperActivity") {
            val endTask = RatingDialogEndTask(detector, monotonicMicros, wallClockMicros)
            ThreadExecutor.runOnExecutor("RATING_DIALOG_EXECUTOR", DispatchRunnable(detector, endTask))
        }
        val screenTracker = k.b
        if (k.b.a.b == 0) {
            val context = InstabugSdk.getApplicationContext()
            if (context != null && BackgroundDetector.isAppInBackground) {
                LifecycleEvents.post(EndEvent(false), false)
                wasBackgrounded = true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = Unit

    override fun onTrimMemory(level: Int) {
        // UI_HIDDEN ends the session directly, without the k.b or context checks.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            LifecycleEvents.post(EndEvent(false), false)
            wasBackgrounded = true
        }
    }
}
