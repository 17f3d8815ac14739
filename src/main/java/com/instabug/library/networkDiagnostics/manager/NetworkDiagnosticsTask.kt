/*
 * Runs one network diagnostics step on the manager, chosen by type. Types 0 and 1 add a failed or
 * a succeeded request to today's counts and re-check the threshold. Type 2 hands a type-4 dump to
 * the ordered queue under "NetworkDiagnostics". Type 3 loads the cached wrapper and rolls it over
 * to a new day. Any other type dumps to cache. Types 0, 1 and 3 do nothing while the feature is
 * disabled, and 0 and 1 also do nothing until diagnostics has been set, as type 3 does.
 */
package com.instabug.library.networkDiagnostics.manager

import app.core3.EventHandlerAdapter
import app.network.diagnostics.NetworkDiagnostics
import app.network.diagnostics.NetworkDiagnosticsWrapper
import com.bumptech.glide.d_2
import com.soldebex.pdf.model.f_2
import features2.FeatureHub
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

class NetworkDiagnosticsTask(private val owner: NetworkDiagnosticsManager,
                                              val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // Count a failed request for today
            0 -> {
                if (owner.featureState.isEnabled()) {
                    owner.diagnostics?.let { wrapper ->
                        owner.requestCount++
                        val today = wrapper.today
                        // Replaces the wrapper with a copy whose today fail count is one higher;
                        // lastActiveDay is kept as is.
                        owner.diagnostics = wrapper.copy(today = today.copy(failCount = today.failCount + 1))
                        d_2.f("IBG-Core", "ND: Number of failed requests increased: ${owner.diagnostics?.today}")
                        // Because the increment is already applied, the fifth counted request
                        // triggers an immediate dump.
                        owner.checkThreshold()
                    }
                }
            }

            // Count a succeeded request for today
            1 -> {
                if (owner.featureState.isEnabled()) {
                    owner.diagnostics?.let { wrapper ->
                        owner.requestCount++
                        val today = wrapper.today
                        owner.diagnostics = wrapper.copy(today = today.copy(successCount = today.successCount + 1))
                        d_2.f("IBG-Core", "ND: Number of succeeded requests increased: ${owner.diagnostics?.today}")
                        owner.checkThreshold()
                    }
                }
            }

            // Timed dump, handed over to the ordered task queue
            2 -> owner.taskQueue.execute("NetworkDiagnostics", NetworkDiagnosticsTask(owner, 4))

            // Load the cached diagnostics and roll them over when the day changed
            3 -> {
                if (owner.featureState.isEnabled()) {
                    d_2.o("IBG-Core", "Loading cached network diagnostics")
                    val cached = owner.settings.sharedPreferences?.getString("network_diagnostics_wrapper", "")
                    // cached is null only when sharedPreferences is null, and then counting starts
                    // from two empty NetworkDiagnostics.
                    owner.diagnostics = if (cached != null) {
                        try {
                            // Invalid JSON, or a missing today or last_active_day object, throws
                            // JSONException, so both days restart empty instead of failing the
                            // task.
                            val json = JSONObject(cached)
                            val today = f_2.a(json.getJSONObject("today").toString())
                            val lastActiveDay = f_2.a(json.getJSONObject("last_active_day").toString())
                            NetworkDiagnosticsWrapper(today, lastActiveDay)
                        } catch (e: JSONException) {
                            NetworkDiagnosticsWrapper(NetworkDiagnostics(), NetworkDiagnostics())
                        }
                    } else {
                        NetworkDiagnosticsWrapper(NetworkDiagnostics(), NetworkDiagnostics())
                    }
                    FeatureHub.dispatcher.register(EventHandlerAdapter(owner, 2))
                    owner.diagnostics?.let { wrapper ->
                        val today = wrapper.today
                        // Builds local midnight of the current day from the device calendar.
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        // Exact equality with that midnight keeps the cached day. Any other date
                        // moves the old today into lastActiveDay and starts a fresh today; for
                        // example, counts cached yesterday become lastActiveDay and today starts
                        // at zero.
                        if (today.date != calendar.time) {
                            owner.diagnostics = NetworkDiagnosticsWrapper(NetworkDiagnostics(), today)
                        }
                    }
                }
            }

            else -> {
                d_2.o("IBG-Core", "Network diagnostics timed dumping to cache")
                d_2.f("IBG-Core", "ND: ${owner.diagnostics}")
                // Type 4, posted by type 2, lands here, as does any unknown type.
                owner.dumpToCache()
            }
        }
    }
}
