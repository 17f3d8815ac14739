/*
 * Chooses the g_2 to return from Formatter's percentPathLocation. When it equals 4, the config
 * from NorlaVoProvider is wrapped in a v_2 together with the monitoring config and the
 * ThreadExecutor instance. For any other value, the config itself is returned.
 */
package norlavo.config

import app.executor.ThreadExecutor
import com.instabug.library.sessionreplay.g_2
import com.instabug.library.sessionreplay.v_2
import util.Formatter

internal object NorlaVoStrategyFactory : Function0<g_2> {
    override fun invoke(): g_2 {
        return if (Formatter.getInstance().percentPathLocation == 4) {
            val sessionId = NorlaVoProvider.getSessionIdLazy()
            v_2(
                NorlaVoProvider.createNorlaVoConfig(),
                NorlaVoProvider.getMonitoringConfig(),
                ThreadExecutor.getInstance()
            )
        } else {
            val sessionId2 = NorlaVoProvider.getSessionIdLazy()
            // Returned as is, so createNorlaVoConfig must produce a g_2 for this branch to
            // type-check.
            NorlaVoProvider.createNorlaVoConfig()
        }
    }
}
