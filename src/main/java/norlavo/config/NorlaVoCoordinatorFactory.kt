/*
 * Builds an o_2 from the ordered executor and three values read from NorlaVoProvider holders, each
 * cast to the type its parameter expects. NorlaVoPipelineFactory reads the same writer, screen
 * capture and log writer holders.
 */
package norlavo.config

import app.errors3.InstabugSdk
import com.instabug.library.sessionreplay.A_2
import com.instabug.library.sessionreplay.o_2
import com.instabug.library.sessionreplay.q_2
import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler as E_2

internal object NorlaVoCoordinatorFactory : Function0<o_2> {
    override fun invoke(): o_2 {
        val executor = InstabugSdk.orderedExecutor()
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        // The arguments are positional, and a holder whose value has the wrong type fails here
        // with ClassCastException.
        return o_2(
            executor,
            NorlaVoProvider.getNorlaVoWriterLazy().value as A_2,
            NorlaVoProvider.getScreenCaptureLazy().value as q_2,
            NorlaVoProvider.getLogWriterLazy().value as E_2
        )
    }
}
