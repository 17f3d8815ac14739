/*
 * Turns one of two inputs into its output, picked by the type fixed at construction: type 6 reads
 * session replay analytics into a compact JSON object, and any other type reads a pair of crash
 * JSON and an optional upload response into crash metadata. process and toJson both just call
 * transform. toJson casts the result to JSONObject, so it fits only type 6. The companion helpers
 * read fields and give null when they are missing.
 */
package app.mapper

import app.callback.Transformer
import app.crash.CrashMetadata
import app.json.toMap
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.sessionreplay.monitoring.SRAnalytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import logging.logResult

/**
 * Transforms APM POJOs into their expected JSON or database representation.
 * [type] selects which mapping is applied.
 */
class TraceJsonMapper(@JvmField val type: Int) : Transformer {

    /**
     * Needed for the unchecked Pair cast on the crash path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun transform(from: Any?): Any? =
        when (type) {
            // Session replay monitoring data to JSON
            6 -> {
                // Input of another class throws here, and nothing on this path catches it.
                val analytics = from as SRAnalytics
                JSONObject().apply {
                    // A reason is added for each nonzero drop counter or set flag, and "dd" is
                    // written only when at least one applies.
                    val dropReasons = JSONArray()
                    if (analytics.samplingDrops > 0L) dropReasons.put("Sampling")
                    if (analytics.sessionStorageViolationDrops > 0L) dropReasons.put("SessionSize")
                    if (analytics.aggregateStorageViolation) dropReasons.put("DiskSize")
                    if (analytics.screenshotsStorageViolationDrops > 0L) dropReasons.put("ScreenshotsSize")
                    if (analytics.isSDKSampled) dropReasons.put("SDKSampled")
                    if (dropReasons.length() != 0) put("dd", dropReasons)
                    put("il", analytics.ibgLogsCount)
                    put("nl", analytics.networkLogsCount)
                    put("ul", analytics.userStepsCount)
                    put("sml", analytics.screenshotsMetadataCount)
                    // Total of the four counts: for example 2 logs, 3 network, 1 step and 4
                    // metadata give 10; the screenshot count stays apart under "st".
                    put("t", analytics.ibgLogsCount + analytics.networkLogsCount + analytics.userStepsCount + analytics.screenshotsMetadataCount)
                    put("st", analytics.screenshotsCount)
                    put("s", analytics.samplingDrops)
                    put("ss", analytics.sessionStorageViolationDrops)
                    put("sss", analytics.screenshotsStorageViolationDrops)
                    put("e", JSONArray(analytics.errors))
                }
            }
            // Early crash JSON with the crash upload response to crash metadata
            else -> {
                val pair = from as Pair<JSONObject, RequestResponse?>
                // Any exception inside, such as a malformed body or title, is logged and the
                // result becomes null.
                runCatching {
                    // Metadata is built only when the response body is a string whose JSON holds
                    // an "id"; a null response, a body that is not a string or a missing id gives
                    // null.
                    pair.second
                        ?.let { it.responseBody as? String }
                        ?.let { getStringOrNull("id", JSONObject(it)) }
                        ?.let { id ->
                            val error = getStringOrNull("title", pair.first)
                                ?.let { JSONObject(it).optJSONObject("error") }
                            val message = error?.let { getStringOrNull("message", it) }
                            // The name falls back to an empty string, while the message stays
                            // null.
                            val name = error?.let { getStringOrNull("name", it) } ?: ""
                            CrashMetadata(id, name, "Crash", message, extractUserAttributes(pair.first))
                        }
                }.also { it.logResult("Failed to map EarlyCrash to CrashMetadata", true) }
                    .getOrNull()
            }
        }

    /** The form the early-crash sender calls: the mapping of [transform]. */
    fun process(from: Any?): Any? = transform(from)

    /** The form the session replay monitor calls: type 6 gives the analytics JSON. */
    fun toJson(from: Any?): JSONObject = transform(from) as JSONObject

    companion object {

        /**
         * Any exception from getString, such as a missing key, becomes null.
         */
        @JvmStatic
        fun getStringOrNull(key: String, json: JSONObject): String? =
            runCatching { json.getString(key) }.getOrNull()

        /**
         * Gives null when there is no "user_attributes" object; otherwise each value is turned
         * into its string form.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun extractUserAttributes(json: JSONObject): LinkedHashMap<String, String>? =
            json.optJSONObject("user_attributes")
                ?.toMap()
                ?.mapValuesTo(LinkedHashMap<String, String>()) { it.value.toString() }
    }
}
