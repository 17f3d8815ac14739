/*
 * Builds an E_2 from the monitoring collector holder's value, cast to c_2, together with the
 * monitoring config. The cast throws ClassCastException if the holder yields another type.
 */
package norlavo.config

import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler as E_2
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor as c_2

internal object SessionMonitorFactory : Function0<E_2> {
    override fun invoke(): E_2 {
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        return E_2(
            NorlaVoProvider.getMonitoringCollectorLazy().value as c_2,
            NorlaVoProvider.getMonitoringConfig()
        )
    }
}
