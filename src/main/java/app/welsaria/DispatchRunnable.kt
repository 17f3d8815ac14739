/*
 * Runs one deferred action picked by mode, with target cast to the type that action expects and
 * arg as its boolean input. Mode 0 updates a toggle host's active flag, mode 1 syncs sessions and
 * routes a filter, mode 2 applies a new availability to a monitor, and any other mode passes arg
 * to a step recorder. A target of the wrong type throws ClassCastException from the cast.
 */
package app.welsaria

import app.core.dispatch.AppContextHolder
import app.executor2.BackgroundExecutor
import app.executor2.SessionFilters
import app.logging.SdkLogger
import com.instabug.library.norlavo.monitoring.o_2
import com.instabug.library.visualusersteps.J_2

/**
 * Runnable that performs one of several deferred actions on [target], chosen by
 * [mode], with [arg] as its boolean input.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg: Boolean,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // kind 0 only stores the flag; other kinds notify the listener when it changes
                val flag = arg
                val s = target as ToggleState
                val toggled = s.kind
                val host = s.host
                when (toggled) {
                    0 -> host.active = flag

                    else -> if (flag != host.active) {
                        host.controller.listener.onActiveChanged(flag)
                        // The listener runs before active is updated, so during the callback
                        // host.active still holds the old value.
                        host.active = flag
                    }
                }
            }

            1 -> {
                val syncHelper = (target as AppContextHolder).syncHelper
                // Cached sessions are synced before the remote sync, and the filter is routed only
                // after both calls return.
                syncHelper.syncCachedSessions()
                syncHelper.syncSessionsWithRemote()
                BackgroundExecutor.INSTANCE.route(
                    if (arg) SessionFilters.syncFilter else SessionFilters.defaultFilter
                )
            }

            2 -> {
                val flag = arg
                val monitor = target as o_2
                // The log is written before the comparison, so it appears even when the
                // availability does not change.
                SdkLogger.log(
                    """
                    [Monitoring] Handling configurations:
                    Current availability: ${monitor.h}
                    New availability: $flag
                    """.trimIndent(), "IBG-SR"
                )
                // For example, h true and flag false sets h to false and takes the d() branch,
                // while h true and flag true does nothing.
                if (flag != monitor.h) {
                    monitor.h = flag
                    val enabledMonitor = if (flag) monitor else null
                    if (enabledMonitor != null) {
                        val pending = enabledMonitor.g
                        // When enabling with no pending value, only h changes.
                        if (pending != null) {
                            enabledMonitor.c(pending)
                        }
                    } else {
                        monitor.d()
                    }
                }
            }

            else -> {
                val steps = target as J_2
                // Any Exception from b.h() or from f is caught and logged, so it never leaves run.
                try {
                    steps.f(steps.b.h(), arg)
                } catch (e: Exception) {
                    ErrorLogger.log(0, "couldn't log keyboard event", e)
                }
            }
        }
    }
}
