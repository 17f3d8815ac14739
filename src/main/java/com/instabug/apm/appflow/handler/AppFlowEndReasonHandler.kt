package com.instabug.apm.appflow.handler

import android.content.ContentValues
import velretia.FeatureConfig
import apmconfig.FeatureConfigProvider
import apmflags.FeatureFlags
import apmlogging.InstabugLog
import apmtime.Clock
import sdkcore.AppLaunchIdStore

/**
 * Main handler responsible for managing and updating
 * the end reason flag of active app flows.
 */
class AppFlowEndReasonHandler(
    val database: AppFlowDatabase,
    val offSlidePayload: FeatureFlags,
    val clock: Clock,
    val composable: FeatureConfig,
    val viewTreeObserver: InstabugLog,
) {
    /**
     * Resolved on first access and then reused for the handler's lifetime.
     */
    val appLaunchIdLazy = lazy(AppLaunchIdSupplier(AppLaunchIdStore))

    /**
     * Updates the end reason of the active app flows of the current app launch.
     *
     * @param endReason The reason for the app flow's termination.
     * @param trackRecord Stored as the flows' background flag when not null.
     * @return whether any active app flow was updated, or null when the feature is disabled.
     */
    fun updateEndReason(endReason: Int, trackRecord: Boolean?): Boolean? {
        val featureEnabled = (composable as FeatureConfigProvider).isFeatureEnabled()
        // When the feature is disabled this returns null and the database is never opened.
        return endReason.takeIf { featureEnabled }?.let {
            val appLaunchId = getAppLaunchId()
            runCatching {
                val values = ContentValues()
                values.put("end_reason", endReason)
                // A null trackRecord leaves is_background unchanged.
                if (trackRecord != null) {
                    values.put("is_background", trackRecord)
                }
                // Touches only flows of this launch that have not ended, and returns the number of
                // rows changed.
                database.openDatabase().update(
                    "apm_flow",
                    values,
                    "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                    arrayOf(appLaunchId)
                )
            }.onFailure { database.logError("set active app flows end reason", it) }
                .getOrNull()
                .let { (it ?: 0) > 0 }
        }
    }

    fun getAppLaunchId(): String = appLaunchIdLazy.value
}
