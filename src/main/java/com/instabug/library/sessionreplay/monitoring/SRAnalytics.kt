/*
 * Counters and flags for one session, changed in place by the mutation classes and written by
 * toJson under snake_case keys. As a data class, its equals and hashCode cover every mutable
 * field. copy is shallow, so a copy shares the same errors set instance.
 */
package com.instabug.library.sessionreplay.monitoring

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the analytics of a session replay session; errors holds the codes of the errors met.
 */
internal data class SRAnalytics(
    val sessionId: String,
    var ibgLogsCount: Long = 0,
    var networkLogsCount: Long = 0,
    var userStepsCount: Long = 0,
    var screenshotsMetadataCount: Long = 0,
    var screenshotsCount: Long = 0,
    var samplingDrops: Long = 0,
    var sessionStorageViolationDrops: Long = 0,
    var screenshotsStorageViolationDrops: Long = 0,
    var aggregateStorageViolation: Boolean = false,
    val errors: MutableSet<String> = mutableSetOf(),
    var isSDKSampled: Boolean = false
) {

    /**
     * Any exception thrown while building the object is caught and turned into a null result, so
     * callers must handle null.
     */
    fun toJson(): JSONObject? = runCatching {
        JSONObject().apply {
            put("session_id", sessionId)
            put("ibg_logs_count", ibgLogsCount)
            put("network_logs_count", networkLogsCount)
            put("user_steps_count", userStepsCount)
            put("screenshots_metadata_count", screenshotsMetadataCount)
            put("screenshots_count", screenshotsCount)
            put("sampling_drops", samplingDrops)
            put("session_storage_violation_drops", sessionStorageViolationDrops)
            put("screenshots_storage_violation_drops", screenshotsStorageViolationDrops)
            put("aggregate_storage_violation", aggregateStorageViolation)
            // JSONArray copies the set's elements. The default mutableSetOf keeps insertion order,
            // so codes appear in the order they were added.
            put("errors", JSONArray(errors))
            put("sdk_sampled", isSDKSampled)
        }
    }.getOrNull()
}
