/*
 * Runs as a Runnable that, in mode 0, recreates the given activity and, in any other mode, reports
 * a snapshot of it to ScreenReporter. API 28 and up call recreate() directly, as do API 26–27
 * without the reflected relaunch method; otherwise patch relaunches the activity, and recreate()
 * is the fallback.
 */
package app.core2

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import app.tasks.SwitchRunnable
import reporting.ScreenReporter
import screens.ScreenSnapshot
import java.lang.reflect.Method

class ActivityRecreater(@JvmField val activity: Activity, @JvmField val mode: Int) :
    Runnable {
    override fun run() {
        val activity = activity
        when (mode) {
            0 -> {
                // A finishing activity is skipped, so no recreate starts on one being torn down.
                if (activity.isFinishing) {
                    return
                }
                val api = Build.VERSION.SDK_INT
                if (api >= 28) {
                    activity.recreate()
                    return
                }
                val isOreoWarmLaunch = api == 26 || api == 27
                if (isOreoWarmLaunch && RecreateReflection.requestRelaunchMethod == null) {
                    activity.recreate()
                    return
                }

                // Example: on API 25 with a stop hook present, patch runs and calls recreate()
                // itself; if patch returns false, recreate() is called here.
                if (
                    (RecreateReflection.primaryStopHook == null && RecreateReflection.secondaryStopHook == null)
                    || !patch(activity, api, RecreateReflection.requestRelaunchMethod)
                ) {
                    activity.recreate()
                }
            }
            else -> {
                ScreenReporter.report(ScreenSnapshot.of(activity))
            }
        }
    }

    // Relaunches the activity through its activity thread by reflection; false means the caller falls back to recreate()
    private fun patch(activity: Activity, api: Int, requestRelaunch: Method?): Boolean {
        try {
            // A null token or activity thread returns false before any callbacks are registered,
            // so nothing needs undoing.
            val token: Any = RecreateReflection.tokenField.get(activity) ?: return false
            val activityThread: Any = RecreateReflection.mainThreadField.get(activity) ?: return false
            val application: Application = activity.application
            val callbacks = LifecycleCheckCallbacks(activity)
            application.registerActivityLifecycleCallbacks(callbacks)
            val handler: Handler = RecreateReflection.mainHandler
            handler.post(SwitchRunnable(callbacks, 8, token, false))
            val isOreoWarmLaunch = api == 26 || api == 27
            try {
                if (isOreoWarmLaunch) {
                    requestRelaunch!!.invoke(
                        activityThread,
                        token,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        false,
                        false
                    )
                } else {
                    activity.recreate()
                }
            } finally {
                // Posted in finally so this runnable is queued whether the relaunch succeeds or
                // throws; a throw still reaches the catch and returns false.
                handler.post(
                    SwitchRunnable(
                        application,
                        9,
                        callbacks,
                        false
                    )
                )
            }
            return true
        } catch (ignored: Throwable) {
            // Any failure, reflective or not, becomes false, so run() falls back to recreate().
            return false
        }
    }
}
