package scheduling

import app.tasks5.CallbackAdapter
import com.instabug.library.norlavo.monitoring.ConnectCallback
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.sessionreplay.monitoring.MonitoringTask

/**
 * The delayed write of the monitoring data (kind 8): takes the latest data kept in [target] (a
 * ConnectCallback) and hands it to the monitor that [argument] (its CallbackAdapter) serves.
 */
internal class DeferredTask(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        val data = (target as ConnectCallback).latestData.getAndSet(null) ?: return
        MonitoringTask((argument as CallbackAdapter).receiver as NorlaVoMonitor, data, 1).run()
    }
}
