package app.dispatch5

import app.event.EventCount
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.capture.RecordingFab
import com.bumptech.glide.d_2
import events.FeatureEvent
import eventstore.EventsLocator
import app.executor.ThreadExecutor
import logging.SdkLogger
import toolbar.MigrationStepV14
import logging.ResultLogger
import app.task2.TaskDispatcher

/**
 * Runs one of several small tasks, chosen by [kind], on [owner] and [payload].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Binds kind 22 so callers pass only the detector and the callback.
     */
    constructor(owner: com.instabug.library.sessionV3.ratingDialogDetection.i_2, payload: Function0<*>) :
        this(22, owner, payload)

    /**
     * Each kind casts owner and payload to fixed types, so a pair that doesn't match its kind
     * fails with ClassCastException at run time, not when the runnable is built.
     */
    override fun run() {
        when (kind) {
            5 -> {
                val fab = owner as RecordingFab
                val activity = payload as Activity
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null && imm.isAcceptingText) {
                    fab.inputActive = true
                    fab.recordingButton?.n()
                }
                // The bubble is added only when not recording, params exist, it isn't already
                // shown and the left margin is non-zero. Setting bubbleVisible first keeps a
                // repeated run from adding the view twice.
                if (!fab.recording && fab.buttonParams != null && !fab.bubbleVisible && fab.buttonParams!!.leftMargin != 0) {
                    fab.bubbleVisible = true
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                    val bubbleParams = FrameLayout.LayoutParams(-2, -2)
                    if (fab.hintBubble != null) {
                        fab.hintBubble!!.layoutParams = bubbleParams
                        // The follow-up task runs 100 ms after this post, once the new layout
                        // params are applied.
                        fab.hintBubble!!.postDelayed(
                            TaskDispatcher(10, fab, bubbleParams),
                            100L
                        )
                    }
                    fab.container?.let { c -> fab.hintBubble?.let { h -> c.addView(h) } }
                }
            }

            18 -> {
                val dataHub = owner as com.instabug.library.datahub.e
                val event = payload as FeatureEvent
                runCatching {
                    SdkLogger.log("[Hub] Controller received new event $event")
                    SdkLogger.logVerbose("[Hub] Delegating event to registered stores ...", "IBG-Core")
                    // Only stores of type p_2 receive the event. Other entries in c are ignored.
                    dataHub.c.filterIsInstance<com.instabug.library.datahub.p_2>().forEach { store ->
                        store.a(event)
                    }
                }.also { result ->
                    ResultLogger.logFailure(
                        "[Hub] Error while delegating new event to hub data stores.",
                        null,
                        6,
                        result
                    )
                }
            }

            20 -> {
                val migration = owner as MigrationStepV14
                val event = payload as EventCount
                // A string literal is interned, so every block that locks on this same literal
                // shares one monitor across the process.
                synchronized("sdk_events_lock") {
                    EventsLocator.getEventsCache().insert(event)
                }
            }

            21 -> {
                val detector = owner as com.instabug.library.sessionV3.ratingDialogDetection.i_2
                val activity = payload as Activity
                // Kotlin's simpleName is null for anonymous classes, so those never match.
                if (activity.javaClass.kotlin.simpleName?.trim() == "PlayCoreDialogWrapperActivity") {
                    val task = com.instabug.library.sessionV3.ratingDialogDetection.g_2(detector, activity)
                    // The follow-up runs as kind 23, which checks both detector conditions again
                    // on the named executor.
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
                val detector = owner as com.instabug.library.sessionV3.ratingDialogDetection.i_2
                val callback = payload as Function0<*>
                // Both checks must pass. The callback is invoked at most once per run.
                if (detector.c.a() && detector.d.c()) {
                    callback.invoke()
                }
            }

            23 -> {
                val detector = owner as com.instabug.library.sessionV3.ratingDialogDetection.i_2
                val task = payload as com.instabug.library.sessionV3.ratingDialogDetection.g_2
                if (detector.c.a() && detector.d.c()) {
                    ThreadExecutor.execute(com.instabug.library.datahub.d_2(task, 4))
                }
            }

        }
    }
}
