package fensatix

import com.facebook.internal.instrument.InstrumentData
import com.soldebex.pdf.controls.u2_2
import com.soldebex.pdf.controls.v2_2
import sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

internal object CrashGuard {
    var enabled = false

    // Objects that have already reported a crash; weakly held so they can still be collected.
    private val trackedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Nothing is recorded while disabled, so isTracked stays false for contexts seen then.
     */
    fun reportCrash(context: Any, throwable: Throwable) {
        if (!enabled) return
        // Recorded before the logging check, so isTracked turns true even when event logging is
        // off.
        trackedObjects.add(context)
        if (SdkSettings.isEventLoggingEnabled()) {
            u2_2.d(throwable)
            v2_2.d(throwable, InstrumentData.Type.FensaTix).b()
        }
    }

    fun isTracked(context: Any) = trackedObjects.contains(context)
}
