/*
 * Runs rating-dialog detection steps and an event-store add, chosen by an integer code. Kind 21
 * matches an activity's class name and, on a match, queues a kind-23 runnable on a named executor.
 * Kind 23 then runs the init task on the general executor, but only if both config flags are
 * enabled. Kind 22 invokes a callback under the same two-flag check, and kind 20 adds an event
 * under a lock.
 */
package app.dispatch5

import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogDetector
import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogInitTask
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.bumptech.glide.d_2
import app.executor.ThreadExecutor
import logging.SdkLogger
import logging.ResultLogger
import app.event.EventCount
import sdkevents.cache.SdkEventsStore
import toolbar.MigrationStepV14

/**
 * Runs one of several small tasks, chosen by [kind], on [owner] and [payload].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Fixes kind at 22, so a detector and callback always reach the gated-callback branch.
     */
    constructor(owner: RatingDialogDetector, payload: Function0<*>) :
        this(22, owner, payload)

    override fun run() {
        when (kind) {
            21 -> {
                val detector = owner as RatingDialogDetector
                val activity = payload as Activity
                // A null simpleName, as for an anonymous class, fails the comparison, so nothing
                // is queued.
                if (activity.javaClass.kotlin.simpleName?.trim() == "PlayCoreDialogWrapperActivity") {
                    val task = RatingDialogInitTask(detector, activity)
                    // Flags are not checked here; kind 23 checks them when it runs, so it honors
                    // their state at that moment.
                    ThreadExecutor.executeNamed(
                        "RATING_DIALOG_EXECUTOR",
                        DispatchRunnable(
                            23,
                            detector,
                            task
                        )
                    )
                }
            }

            22 -> {
                val detector = owner as RatingDialogDetector
                val callback = payload as Function0<*>
                if (detector.ratingDialogConfigs.isEnabled && detector.sessionConfigurations.isEnabled) {
                    callback.invoke()
                }
            }

            23 -> {
                val detector = owner as RatingDialogDetector
                val task = payload as RatingDialogInitTask
                if (detector.ratingDialogConfigs.isEnabled && detector.sessionConfigurations.isEnabled) {
                    ThreadExecutor.execute(Runnable { task() })
                }
            }

            20 -> {
                val migration = owner as MigrationStepV14
                val event = payload as EventCount
                // String literals are interned, so any code synchronizing on this same literal
                // shares the lock.
                synchronized("sdk_events_lock") {
                    SdkEventsStore.getInstance().add(event)
                }
            }

        }
    }
}
