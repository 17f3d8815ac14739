package fensatix

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.soldebex.pdf.controls.u2_2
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
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            u2_2.d(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
    }

    fun isTracked(context: Any) = trackedObjects.contains(context)
}
