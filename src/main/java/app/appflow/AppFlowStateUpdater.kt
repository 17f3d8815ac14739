/*
 * Updates stored app flows when the app's lifecycle changes, and `mode` picks the behaviour. Mode
 * 0 only passes end reason 1 to the handler. Any other mode takes a launch time paired with an
 * optional session time. If the launch came more than the idling threshold after the session, it
 * ends this launch's open flows whose `end_reason` is 1. If it came within the threshold, it
 * passes end reason 0 to the handler. It then clears the background flag on this launch's open
 * flows.
 */
package app.appflow

import android.content.ContentValues
import velretia.VelreTiaConfig
import com.instabug.apm.appflow.handler.AppFlowEndReasonHandler as c_2
import lifecycle.LaunchTime
import lifecycle.SessionTime

class AppFlowStateUpdater(
    private val handler: c_2,
    private val settings: VelreTiaConfig,
    private val mode: Int,
) : AppFlowObserver<Any?> {

    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                if (settings.isFeatureEnabled()) {
                    handler.updateEndReason(1, true)
                }
            }
            else -> {
                // The cast is unchecked. A non-null input of another type fails only when it is
                // destructured below.
                @Suppress("UNCHECKED_CAST")
                val states = input as Pair<LaunchTime, SessionTime?>?
                if (!settings.isFeatureEnabled() || states == null) return
                val (launch: LaunchTime, session) = states
                if (session != null) {
                    val launchTimeNow = launch.timestamp
                    val sessionStartMs = session.timestamp
                    val config = handler.composable
                    val exceedsIdle = if (config.isFeatureEnabled()) {
                        // For example, a launch at 10000, a session at 4000 and a threshold of
                        // 5000 give a gap of 6000. That is over 5000, so the flows are ended.
                        val exceeded = launchTimeNow - sessionStartMs > config.idlingTimeThreshold
                        if (exceeded) {
                            val appLaunchId = handler.getAppLaunchId()
                            val database = handler.database
                            runCatching {
                                // Only open flows of this launch with `end_reason` 1 are marked
                                // ended. Flows with any other end reason stay open.
                                database.openDatabase().update(
                                    "apm_flow",
                                    ContentValues().apply { put("is_ended", true) },
                                    "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 AND end_reason = ?",
                                    arrayOf(appLaunchId, 1.toString())
                                )
                            }.onFailure { database.logError("end abandoned active app flows", it) }
                                .getOrNull()
                        }
                        exceeded
                    } else {
                        null
                    }
                    // A null result means the config was disabled; neither null nor true reaches
                    // handler.updateEndReason(0, null).
                    if (exceedsIdle == false) {
                        handler.updateEndReason(0, null)
                    }
                }
                // This runs whether or not a session time was present, so the background reset
                // happens on every non-null, enabled input.
                if (handler.composable.isFeatureEnabled()) {
                    val database = handler.database
                    val appLaunchId = handler.getAppLaunchId()
                    runCatching {
                        // The `!= '0'` condition skips flows already stored as 0, so only open
                        // flows of this launch that are still flagged as background are rewritten.
                        database.openDatabase().update(
                            "apm_flow",
                            ContentValues().apply { put("is_background", false) },
                            "is_background != ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                            arrayOf("0", appLaunchId)
                        )
                    }.onFailure { database.logError("set active flows background state", it) }
                        .getOrDefault(0)
                }
            }
        }
    }
}
