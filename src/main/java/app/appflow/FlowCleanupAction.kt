package app.appflow

import com.instabug.apm.appflow.handler.AppFlowEndReasonHandler as c_2

class FlowCleanupAction(
    private val handler: c_2,
    private val mode: Int,
) : AppFlowObserver<Unit> {

    override fun invoke(input: Unit) {
        // Mode 0 prunes selectively and only when enabled; any other mode empties apm_flow
        // regardless of the feature flag.
        when (mode) {
            0 -> {
                if (handler.composable.isFeatureEnabled()) {
                    val launchId = handler.getAppLaunchId()
                    val database = handler.database
                    // Flows without an APM session that belong to another launch or have already ended
                    runCatching {
                        database.openDatabase().delete(
                            "apm_flow",
                            arrayOf(launchId),
                            "apm_session_id IS NULL AND (app_launch_id != ? OR is_ended == 1)"
                        )
                    }.onFailure { database.logError("drop dangling flows", it) }
                        .getOrNull()
                }
            }
            else -> {
                val database = handler.database
                // Failures go to database.logError with a label and are not rethrown.
                runCatching {
                    database.openDatabase().execSQL("DELETE FROM apm_flow")
                }.onFailure { database.logError("clear app flows", it) }
            }
        }
    }
}
