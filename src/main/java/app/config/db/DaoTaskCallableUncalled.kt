// Holds, verbatim, the app-flow role of DaoTaskCallable (kind 7: marking the sessions with
// unfinished app flows as disabled) and its constructor: nothing in the app builds that task, and
// the classes it needs (AppFlowSessionFilter, QueryHelper, the app-flow database) exist nowhere in
// the tree. The build never compiles *Uncalled.* files.

import velretia.VelreTiaConfig
import appsessions.AppFlowSessionFilter
import state.flags.FeatureFlag
import roomutil.AnnouncementStorage
import sqlquery.QueryHelper

    /**
     * Builds the kind 7 task, which the else branch handles. The map becomes target and the filter
     * becomes argument, the reverse of the parameter order.
     */
    constructor(filter: AppFlowSessionFilter, sessions: LinkedHashMap<String, FeatureFlag?>) : this(7, sessions, filter)

            else -> {
                // Marks the sessions that still have unfinished app flows in the current launch as disabled.
                val filter = argument as AppFlowSessionFilter
                val handler = filter.handler
                val sessions = target as LinkedHashMap<String, FeatureFlag?>
                val sessionIds = sessions.keys.toList()
                // When the feature is off no query runs, the list stays null, and the task returns
                // null without touching any session.
                val featureEnabled = (handler.d as VelreTiaConfig).isFeatureEnabled()
                var result: Unit? = null
                val appFlowDatabase = if (featureEnabled) {
                    handler.a
                } else {
                    null
                }

                val unreadySessionIdList: ArrayList<String>?
                if (appFlowDatabase != null) {
                    val appLaunchId = handler.b()
                    unreadySessionIdList = ArrayList()
                    val outcome = runCatching {
                        // The IN clause takes one placeholder per session id, followed by the
                        // launch id and the version, and the argument array below must keep that
                        // order. For example, two session ids give four arguments.
                        val query = "SELECT DISTINCT apm_session_table.core_session_id " +
                                "FROM apm_session_table " +
                                "INNER JOIN apm_flow ON apm_flow.apm_session_id = apm_session_table.session_id " +
                                "WHERE apm_session_table.core_session_id IN ${QueryHelper.inClause(sessionIds)} " +
                                "AND apm_flow.app_launch_id = ? " +
                                "AND apm_flow.is_ended = 0 " +
                                "AND apm_session_table.core_session_version = ? "
                        val args = arrayOf(*sessionIds.toTypedArray(), appLaunchId, "V3")
                        val cursor = appFlowDatabase.a().U(query, args)
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        // Column 0 is the only selected column, and DISTINCT
                                        // returns each core session id once.
                                        val coreSessionId: String = cursor.getString(0)
                                        unreadySessionIdList.add(coreSessionId)
                                    } while (cursor.moveToNext())
                                }
                            } finally {
                                cursor.close()
                            }
                        }
                        cursor
                    }
                    // A failure inside the query is reported through appFlowDatabase.b and not
                    // rethrown. Ids read before the failure stay in the list and are still
                    // disabled.
                    outcome.exceptionOrNull()?.let {
                        appFlowDatabase.b(
                            "get unready core session ids",
                            it
                        )
                    }
                } else {
                    unreadySessionIdList = null
                }

                // This is reached whenever the app flow database was available, so the result is
                // Unit even when nothing matched.
                if (unreadySessionIdList != null) {
                    if (unreadySessionIdList.isNotEmpty()) {
                        filter.foundUnreadySessions = true
                    }
                    for (coreSessionId in unreadySessionIdList) {
                        // Ids missing from the map, or mapped to null, are skipped.
                        sessions[coreSessionId]?.enabled = false
                    }
                    result = kotlin.Unit
                }
                return result
            }
