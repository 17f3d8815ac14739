/*
 * Holds the in-memory network diagnostics and a request count, and saves them to settings as JSON.
 * NetworkDiagnosticsTask bumps requestCount and calls checkThreshold. That method dumps at once
 * when five or more requests have been counted since the last dump; otherwise it schedules a timed
 * dump 10 seconds out. Each call cancels the previous schedule, so the timer restarts with every
 * request.
 */
package com.instabug.library.networkDiagnostics.manager

import app.diagnostics.NetworkDiagnosticsSettings
import app.executor.OrderedExecutor
import app.network.diagnostics.NetworkDiagnosticsWrapper
import com.bumptech.glide.d_2
import com.instabug.library.settings.SettingsItem
import com.soldebex.pdf.model.f_2
import executors.MainThreadExecutor
import org.json.JSONObject
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class NetworkDiagnosticsManager(
    val taskQueue: OrderedExecutor,
    val featureState: NetworkDiagnosticsSettings,
    val settings: SettingsItem,
    private val scheduledExecutor: ScheduledThreadPoolExecutor,
    mainThreadExecutor: MainThreadExecutor
) {
    var diagnostics: NetworkDiagnosticsWrapper? = null
    var requestCount = 0
    var dumpFuture: ScheduledFuture<*>? = null

    /**
     * Dumps to cache once the request count threshold is reached, otherwise schedules a delayed dump
     */
    fun checkThreshold() {
        // cancel(false) lets an already running dump finish instead of interrupting it.
        dumpFuture?.cancel(false)
        dumpFuture = null
        if (requestCount >= 5) {
            d_2.o("IBG-Core", "Request count threshold reached. Dumping network diagnostics to cache")
            d_2.f("IBG-Core", "ND: $diagnostics")
            dumpToCache()
            return
        }
        // The scheduled type-2 task only hands a type-4 dump to taskQueue. For example, at
        // requestCount 3 the dump runs 10000 ms later, unless another request restarts the timer
        // first.
        dumpFuture = scheduledExecutor.schedule(NetworkDiagnosticsTask(this, 2), 10000, TimeUnit.MILLISECONDS)
    }

    /**
     * Dump the data to cache
     */
    fun dumpToCache() {
        diagnostics?.let { diagnosticsWrapper ->
            if (requestCount > 0) {
                settings.editor?.apply {
                    val diagnosticsJsonObject = JSONObject()
                    diagnosticsJsonObject.put("today", JSONObject(
                        f_2.m(diagnosticsWrapper.today)))
                    diagnosticsJsonObject.put("last_active_day", JSONObject(
                        f_2.m(diagnosticsWrapper.lastActiveDay)))
                    putString("network_diagnostics_wrapper", diagnosticsJsonObject.toString())?.commit()
                }
                // Zeroed only when something was counted, which restarts the five-request
                // threshold.
                requestCount = 0
            }
        }
    }
}
