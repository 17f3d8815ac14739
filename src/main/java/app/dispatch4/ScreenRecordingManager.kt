/*
 * Keeps a shared recording manager and tears recording down. release stops the button if one is
 * set, raises the capture manager's stop flag, calls p2_2.u when a context exists, emits false on
 * state and then clears isEnabled.
 */
package app.dispatch4

import android.content.Context
import app.capture.RecordingFab
import app.core.dispatch.CallbackAdapter
import callbacks.RecordingCallback
import com.soldebex.pdf.controls.p2_2
import io.reactivexport.subjects.b_2
import app.errors3.InstabugSdk
import java.util.concurrent.atomic.AtomicBoolean

class ScreenRecordingManager {

    // Holds the recording button, or the name passed to the second constructor
    @JvmField
    var recordingButton: Any? = null
    @JvmField
    var recordingCallback: RecordingCallback? = null
    @JvmField
    var isRecordingEnabled = false
    @JvmField
    var isEnabled: Boolean
    // Holds the state subject, or the context passed to the second constructor
    @JvmField
    val state: Any

    companion object {
        @JvmField
        var INSTANCE: ScreenRecordingManager? = null

        /**
         * Creates the instance on first access; the getter is synchronized, but INSTANCE stays
         * publicly writable.
         */
        @JvmStatic
        @get:Synchronized
        val instance: ScreenRecordingManager?
            get() {
                if (INSTANCE == null) {
                    INSTANCE = ScreenRecordingManager()
                }
                return INSTANCE
            }
    }

    constructor() {
        isEnabled = false
        // release casts state to b_2, which holds for instances made here.
        state = b_2<Any>()
    }

    constructor(context: Context, name: String?, callback: RecordingCallback, isRecordingEnabled: Boolean, isEnabled: Boolean) {
        this.state = context
        this.recordingButton = name
        this.recordingCallback = callback
        this.isRecordingEnabled = isRecordingEnabled
        this.isEnabled = isEnabled
    }

    fun release() {
        (recordingButton as RecordingFab?)?.stop()

        val captureManager = InstabugSdk.captureManager
        // With no capture manager the stop-flag step is skipped.
        if (captureManager != null) {
            (captureManager.stopFlag as AtomicBoolean).set(true)
        }

        if (CallbackAdapter.getContext() != null) {
            p2_2.u(CallbackAdapter.getContext())
        }

        (state as b_2<Any>).onNext(false)

        // Cleared only after false is emitted on state, so subscribers get that value before this
        // field changes.
        isEnabled = false
    }
}
