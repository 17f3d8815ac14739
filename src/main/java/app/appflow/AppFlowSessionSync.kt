/*
 * Reacts to a session change, given as the new session paired with the replaced one (or null),
 * only while the feature flags on both `settings` and `handler.d` are on. It first stamps the
 * still-open flows tagged with the value from `handler.b()` with the current core session id and
 * the new session id. It then resolves the previous session, counts and trims its flows, and trims
 * flows from other sessions. The re-tagging must come first, so that the open flows now carry
 * `sessionId` and are left out of both trims. Last, it asks for a session sync when the state is
 * active and a reporter exists.
 */
package app.appflow

import android.content.ContentValues
import android.database.Cursor
import velretia.VelreTiaConfig
import com.instabug.apm.appflow.handler.c_2
import flags.StateFlags
import metrics.SessionMetricsProvider
import session.InternalSession
import sync.SyncDispatcher
import sync.SyncRequests

class AppFlowSessionSync(
    private val handler: c_2,
    private val settings: VelreTiaConfig,
    private val sessionState: StateFlags?,
    private val sessionReporter: SessionMetricsProvider?,
) : AppFlowObserver<Pair<InternalSession, InternalSession?>?> {

    override fun invoke(input: Pair<InternalSession, InternalSession?>?) {
        if (!settings.isFeatureEnabled()) return
        if (input != null) {
            val sessionId: String = input.first.id
            var oldSessionId: String? = input.second?.id
            val config = handler.d
            val database = handler.a
            if (config.isFeatureEnabled()) {
                // The core-session stamp is skipped entirely when there is no current session or
                // it has no `coreId`.
                val coreSessionId = handler.c.currentSession?.coreId
                if (coreSessionId != null) {
                    val appLaunchId = handler.b()
                    runCatching {
                        database.a().update(
                            "apm_flow",
                            ContentValues().apply {
                                // The `IS NULL` condition means each open flow keeps the first
                                // core session id it received; later calls leave it unchanged.
                                put("first_core_session_id", coreSessionId)
                            },
                            "first_core_session_id IS NULL AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                            arrayOf(appLaunchId)
                        )
                    }.onFailure { database.b("set active flows coreSessionId", it) }
                        .getOrDefault(0)
                }

                // Every open flow with this launch value is moved to the new session, whatever its
                // previous `apm_session_id` was.
                val appLaunchId2 = handler.b()
                runCatching {
                    database.a().update(
                        "apm_flow",
                        ContentValues().apply {
                            put("apm_session_id", sessionId)
                        },
                        "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                        arrayOf(appLaunchId2)
                    )
                }.onFailure { database.b("migrate app flows", it) }
                    .getOrNull()
            }

            if (config.isFeatureEnabled()) {
                // Without a replaced session, fall back to the session that preceded the current one
                if (oldSessionId == null) {
                    val sessionsHandler = handler.c.sessionsHandler
                    val executor = sessionsHandler.executor
                    // If the lookup throws, the exception goes to `executor.b.reportError` and the
                    // result becomes null, so no counting or trimming happens for this event.
                    val previousSession = try {
                        sessionsHandler.getPreviousSession(sessionId)
                    } catch (e: Exception) {
                        executor.b.reportError(e)
                        null
                    }
                    oldSessionId = previousSession?.id
                }
                val resolvedSessionId = oldSessionId

                if (resolvedSessionId != null) {
                    val flowIdCount = runCatching {
                        val cursor: Cursor? = database.a().rawQuery(
                            "SELECT COUNT(*) FROM apm_flow WHERE apm_session_id = ?",
                            arrayOf(resolvedSessionId)
                        )
                        // A null cursor makes `let` yield null, which the `?: 0` below turns into
                        // a count of 0. The `finally` closes the cursor even if reading it throws.
                        cursor?.let {
                            try {
                                if (it.moveToFirst()) it.getInt(0) else 0
                            } finally {
                                it.close()
                            }
                        }
                    }.onFailure { database.b("get app flows count", it) }
                        .getOrNull() ?: 0
                    val counterReporter = handler.b
                    counterReporter.report(flowIdCount, resolvedSessionId, "apm_flow_total_count")

                    // The subquery keeps the `requestLimit` highest ids of the old session and
                    // deletes the rest. For example, with a limit of 3 and ids 1 to 5, ids 1 and 2
                    // are deleted and `flowCount` is 2.
                    val requestLimit = config.getRequestLimit()
                    val flowCount = runCatching {
                        database.a().delete(
                            "apm_flow",
                            arrayOf(
                                resolvedSessionId,
                                resolvedSessionId,
                                requestLimit.toString()
                            ),
                            "apm_session_id = ? AND id NOT IN (SELECT id FROM apm_flow WHERE apm_session_id = ? ORDER BY id DESC LIMIT ?)"
                        )
                    }.onFailure { database.b("trim app flows", it) }
                        .getOrNull() ?: 0
                    if (flowCount > 0) {
                        counterReporter.report(flowCount, resolvedSessionId, "apm_flow_dropped_count")
                        // The count is spliced into the `%R` placeholder by plain text
                        // replacement.
                        handler.e.debug("Flows dropped count: %R".replace("%R", flowCount.toString()))
                    }

                    val v = config.storeLimit.toLong()
                    // `storeLimit` is converted through `config.timeUnits` before being used as a
                    // row limit.
                    val storeLimit = config.timeUnits.toUnits(v).toInt()
                    runCatching {
                        // Across every row not in the current session, including rows with a null
                        // session id, only the `storeLimit` highest ids survive. Rows of
                        // `sessionId` are never touched by this delete.
                        database.a().delete(
                            "apm_flow",
                            arrayOf(
                                sessionId,
                                sessionId,
                                storeLimit.toString()
                            ),
                            "(apm_session_id != ? OR apm_session_id IS NULL)  AND id NOT IN (SELECT id FROM apm_flow WHERE (apm_session_id != ? OR apm_session_id IS NULL) ORDER BY id DESC LIMIT ?)"
                        )
                    }.onFailure { database.b("trim app flows", it) }
                        .getOrNull()
                }
            }

            // The sync is dispatched even when both config checks above are off, as long as the
            // input is non-null.
            if (sessionState?.active == true && sessionReporter != null) {
                SyncDispatcher.dispatch(SyncRequests.sessionSync)
            }
        }
    }
}
