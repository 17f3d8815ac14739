package norlavo.config

import app.errors3.InstabugSdk
import app.util.MultiTaskHandler
import com.instabug.library.sessionreplay.A_2
import com.instabug.library.sessionreplay.o_2
import com.instabug.library.sessionreplay.p_2
import com.instabug.library.sessionreplay.q_2
import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler as E_2
import toolbar.MigrationStepV14

internal object NorlaVoPipelineFactory : Function0<p_2> {
    override fun invoke(): p_2 {
        val sessionId = NorlaVoProvider.sessionIdLazy
        // Arguments are positional and must match p_2's constructor order; the writer, screen
        // capture and log writer holders are the ones NorlaVoCoordinatorFactory also reads.
        return p_2(
            NorlaVoProvider.networkLoggerLazy.value as o_2,
            MigrationStepV14(17),
            NorlaVoProvider.norlaVoWriterLazy
                .value as A_2,
            MultiTaskHandler(NorlaVoProvider.getMonitoringConfig()),
            InstabugSdk.orderedExecutor(),
            NorlaVoProvider.screenCaptureLazy.value as q_2,
            NorlaVoProvider.logWriterLazy.value as E_2
        )
    }
}
