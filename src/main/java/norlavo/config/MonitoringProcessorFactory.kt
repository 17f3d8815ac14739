/*
 * Builds a new c_2 on each call from three parts: the ordered executor, a ConnectCallback running
 * on the shared scheduled executor, and a fresh DatabaseHelper over the same provider objects
 * MonitoringCoordinatorFactory uses.
 */
package norlavo.config

import app.errors3.InstabugSdk
import app.executor.ThreadExecutor
import com.instabug.library.norlavo.monitoring.ConnectCallback
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor as c_2
import storage.DatabaseHelper

internal object MonitoringProcessorFactory : Function0<c_2> {
    override fun invoke(): c_2 {
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        return c_2(
            InstabugSdk.orderedExecutor(),
            ConnectCallback(ThreadExecutor.getInstance().scheduledExecutor),
            DatabaseHelper(
                ApplicationContextProvider,
                AttachmentDirectoryProvider
            )
        )
    }
}
