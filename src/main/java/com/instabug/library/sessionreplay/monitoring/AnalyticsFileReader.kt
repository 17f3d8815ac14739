/*
 * Turns a session directory's JSON analytics file back into an SRAnalytics, or gives null when the
 * file is absent or cannot be parsed.
 */
package com.instabug.library.sessionreplay.monitoring

import org.json.JSONObject

/** Reads back the analytics that MonitoringTask wrote to a session directory (SRAnalytics.toJson). */
internal object AnalyticsFileReader {
    fun read(directory: SessionDirectory): SRAnalytics? {
        // A missing file returns null at once, before any read is tried.
        val file = directory.getAnalyticsFile().takeIf { it.exists() } ?: return null
        // getOrNull turns any failure here into null: an unreadable file, malformed JSON, or a
        // missing session_id, which getString requires.
        return runCatching {
            val json = JSONObject(file.readText())
            // An absent errors array gives the empty range 0 until 0, so the set is empty. The
            // LinkedHashSet keeps the file's order and drops duplicate strings.
            val errors = json.optJSONArray("errors")
            // Every field but session_id is read with opt*, so an absent key yields 0 or false
            // rather than failing.
            SRAnalytics(
                json.getString("session_id"),
                json.optLong("ibg_logs_count"),
                json.optLong("network_logs_count"),
                json.optLong("user_steps_count"),
                json.optLong("screenshots_metadata_count"),
                json.optLong("screenshots_count"),
                json.optLong("sampling_drops"),
                json.optLong("session_storage_violation_drops"),
                json.optLong("screenshots_storage_violation_drops"),
                json.optBoolean("aggregate_storage_violation"),
                (0 until (errors?.length() ?: 0)).mapTo(LinkedHashSet()) { errors!!.getString(it) },
                json.optBoolean("sdk_sampled"),
            )
        }.getOrNull()
    }
}
