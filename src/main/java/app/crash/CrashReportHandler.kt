/*
 * Wraps an existing uncaught exception handler. It reports a crash when any stack frame, in the
 * exception or any of its causes, passes w2_2.q. It then always passes the exception on to the
 * wrapped handler.
 */
package app.crash

import app.data.MigrationStepV18Core
import com.facebook.internal.instrument.InstrumentData
import com.soldebex.pdf.controls.u2_2
import com.soldebex.pdf.controls.v2_2
import com.soldebex.pdf.controls.w2_2

class CrashReportHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var current: Throwable? = e
        var previous: Throwable? = null
        // Walk the cause chain and report only once, at the first matching frame
        chain@ while (current != null && current !== previous) {
            for (stackTraceElement in current.stackTrace) {
                if (w2_2.q(stackTraceElement)) {
                    // Both calls receive the top-level exception e, not the cause whose frame
                    // matched.
                    u2_2.d(e)
                    v2_2.d(e, InstrumentData.Type.CrashReport).b()
                    break@chain
                }
            }
            previous = current
            current = current.cause
        }
        // Forwarding runs whether or not a report was made.
        this.defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        val lock = MigrationStepV18Core(3)
        var instance: CrashReportHandler? = null
    }
}
