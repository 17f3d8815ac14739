/*
 * Builds a new q_2 on each call from the monitoring config returned by NorlaVoProvider.
 */
package norlavo.config

import com.instabug.library.sessionreplay.q_2

internal object NorlaVoStateFactory : Function0<q_2> {
    override fun invoke(): q_2 {
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        return q_2(NorlaVoProvider.getMonitoringConfig())
    }
}
