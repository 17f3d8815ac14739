/*
 * Wraps a v_2 in a w_2. The v_2 is built from the monitoring collector holder's value and a
 * TraceJsonMapper created with 6.
 */
package norlavo.config

import app.mapper.TraceJsonMapper
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor as c_2
import com.instabug.library.sessionreplay.monitoring.SessionDataCollector as v_2
import com.instabug.library.norlavo.monitoring.SessionDataControllerWrapper as w_2

internal object NorlaVoWorkerFactory : Function0<w_2> {
    override fun invoke(): w_2 {
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        // The cast to c_2 throws ClassCastException if the holder yields another type, and then no
        // w_2 is built.
        return w_2(
            v_2(
                NorlaVoProvider.getMonitoringCollectorLazy()
                    .value as c_2, TraceJsonMapper(6)
            )
        )
    }
}
