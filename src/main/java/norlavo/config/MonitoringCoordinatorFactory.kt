/*
 * Assembles an o_2 from shared pieces taken from NorlaVoProvider and InstabugSdk. The monitoring
 * collector holder is read twice, and its value is cast to c_2 both times: once to build the
 * CallbackHolder and once as the tracking store argument. Both therefore hold whatever object that
 * holder yields. A new DatabaseHelper is built over the context and directory provider objects.
 * The constructor arguments are positional, so their order here must match o_2's constructor.
 */
package norlavo.config

import app.errors3.InstabugSdk
import app.pool.DefaultPool
import app.executor2.SessionStoreProvider
import com.selritec.ui.fragments.CallbackHolder
import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler as E_2
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor as c_2
import com.instabug.library.sessionreplay.monitoring.NorlaVoMonitor2 as o_2
import session2.SessionProviders
import storage.DatabaseHelper

internal object MonitoringCoordinatorFactory : Function0<o_2> {
    override fun invoke(): o_2 {
        SessionProviders.instance
        SessionStoreProvider()
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        val monitoringCollectorLazy = NorlaVoProvider.getMonitoringCollectorLazy()
        // This cast throws ClassCastException if the holder's value is not a c_2, and then no o_2
        // is built.
        val monitor = monitoringCollectorLazy.value as c_2
        val settingsProvider = CallbackHolder(monitor)
        val close = InstabugSdk.orderedExecutor()
        val write = NorlaVoProvider.getLogWriterLazy().value as E_2
        val trackingStore = monitoringCollectorLazy.value as c_2
        // Receives the context and directory as function objects, not as a Context and File, so
        // they are looked up only when the helper invokes them.
        val correlationStore = DatabaseHelper(
            ApplicationContextProvider,
            AttachmentDirectoryProvider
        )
        return o_2(
            close, write, trackingStore, correlationStore,
            InstabugSdk.getDefaultPoolLazy().value as DefaultPool,
            NorlaVoProvider.getMonitoringConfig(),
            settingsProvider,
        )
    }
}
