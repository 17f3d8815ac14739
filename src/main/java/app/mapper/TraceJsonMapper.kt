package app.mapper

import android.content.ContentValues
import app.appflow.AppFlow
import app.appflow.AppFlowAttribute
import app.appflow.NewAppFlow
import app.callback.Transformer
import app.welsaria.InstabugLogger
import app.crash.CrashMetadata
import app.fetch.RequestState
import app.json.toMap
import app.util.reportIfFailed
import app.webview.Trace
import app.webview.WebViewVitals
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.norlavo.monitoring.p_2
import compose.cache.ComposeSpansCacheModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Transforms APM POJOs into their expected JSON or database representation.
 * [type] selects which mapping is applied.
 */
class TraceJsonMapper(@JvmField val type: Int) : Transformer<Any?, Any?> {

    /**
     * Builds a type 3 mapper no matter what is passed in; nothing is read from other.
     */
    constructor(other: TraceJsonMapper) : this(3)

    @Suppress("UNCHECKED_CAST")
    override fun transform(from: Any?): Any? =
        when (type) {
            // Compose spans to a JSON array, skipping entries without spans
            0 -> {
                val models = from as List<ComposeSpansCacheModel>?
                runCatching {
                    // Null or empty input gives null, but a list whose entries all lack spans
                    // still gives an empty array, since the empty check runs before filtering. Any
                    // exception while building also yields null.
                    models
                        ?.ifEmpty { null }
                        ?.mapNotNull { model ->
                            model.takeIf { !it.spans.isNullOrEmpty() }?.let {
                                JSONObject().apply {
                                    put("n", it.composableName)
                                    put("stgs", JSONArray(it.spans))
                                }
                            }
                        }
                        ?.let { JSONArray(it) }
                }.getOrNull()
            }

            // Compose spans paired with their session id to database values
            1 -> {
                val pair = from as Pair<ComposeSpansCacheModel, String>
                ContentValues().apply {
                    val (model, sessionId) = pair
                    put("composable_name", model.composableName)
                    put("spans", model.spans)
                    put("session_id", sessionId)
                }
            }

            2 -> tracesToJson(from as List<Trace?>?)

            3 -> {
                // Type 3 never returns a value: null input throws NullPointerException here, and
                // anything else throws ClassCastException.
                from!!
                throw ClassCastException()
            }

            // Web vitals map to a JSON string holding only the known vitals
            4 -> (from as Map<String, Any?>?)
                ?.filterKeys { it in WebViewVitals.KEYS }
                ?.ifEmpty { null }
                ?.let { vitals ->
                    JSONObject().apply {
                        (vitals["lcp_mus"] as Double?)?.let { put("lcp_mus", it.toLong()) }
                        (vitals["cls"] as Double?)?.let { put("cls", it) }
                        (vitals["fid_mus"] as Double?)?.let { put("fid_mus", it.toLong()) }
                    }.toString()
                }

            // Origin name to its numeric value, falling back to the given default
            5 -> {
                val pair = from as Pair<String, Number>
                // Unknown origin names fall back to the supplied number, truncated toward zero, so
                // 3.9 becomes 3.
                when (pair.first) {
                    "XAMARIN" -> 5
                    "ANDROID" -> 2
                    "FLUTTER" -> 8
                    "RN" -> 4
                    "UNITY" -> 7
                    "CORDOVA" -> 6
                    else -> pair.second.toInt()
                }
            }

            // Session replay monitoring data to JSON
            6 -> {
                val analytics = from as p_2
                JSONObject().apply {
                    // Reasons are added in a fixed order, and the dd key is left out when none
                    // apply.
                    val dropReasons = JSONArray()
                    if (analytics.g > 0L) dropReasons.put("Sampling")
                    if (analytics.h > 0L) dropReasons.put("SessionSize")
                    if (analytics.j) dropReasons.put("DiskSize")
                    if (analytics.i > 0L) dropReasons.put("ScreenshotsSize")
                    if (analytics.l) dropReasons.put("SDKSampled")
                    if (dropReasons.length() != 0) put("dd", dropReasons)
                    put("il", analytics.b)
                    put("nl", analytics.c)
                    put("ul", analytics.d)
                    put("sml", analytics.e)
                    // The total is the sum of the four counts, for example 1, 2, 3 and 4 give 10.
                    put("t", analytics.b + analytics.c + analytics.d + analytics.e)
                    put("st", analytics.f)
                    put("s", analytics.g)
                    put("ss", analytics.h)
                    put("sss", analytics.i)
                    put("e", JSONArray(analytics.k))
                }
            }

            7 -> (from as List<RequestState>?)
                ?.ifEmpty { null }
                ?.map { fetchRequest ->
                    JSONObject().apply {
                        put("n", fetchRequest.name)
                        put("st", fetchRequest.status)
                        put("dmus", fetchRequest.duration)
                        // Null or empty attributes leave out the att key entirely.
                        fetchRequest.attributes?.ifEmpty { null }?.let { attributes ->
                            put("att", JSONObject().apply {
                                for (key in attributes.keys) put(key, attributes[key])
                            })
                        }
                        put("bg", fetchRequest.background)
                    }
                }
                ?.let { JSONArray(it) }

            8 -> {
                from as AppFlowAttribute
                ContentValues().apply {
                    put("flow_id", 0L)
                    put("key", null as String?)
                    put("value", null as String?)
                }
            }

            9 -> {
                from as NewAppFlow
                ContentValues().apply {
                    put("name", null as String?)
                    put("start_time_stamp_mu", 0L)
                    put("start_time_mu", 0L)
                    put("app_launch_id", null as String?)
                    put("apm_session_id", null as String?)
                    put("first_core_session_id", null as String?)
                    put("is_background", false)
                }
            }

            // App flows to JSON; a flow without a valid duration reports its end reason
            10 -> (from as List<AppFlow>?)
                ?.ifEmpty { null }
                ?.map { flow ->
                    JSONObject().apply {
                        put("bg", flow.isBackground)
                        put("n", flow.name)
                        put("st", flow.startTimestampMicros)
                        put("if", true)
                        put("fsid", flow.firstCoreSessionId)
                        // A duration is written only when the end is at or after the start, for
                        // example start 1000 and end 4000 give dmus 3000. Otherwise the end reason
                        // is written, and an unknown reason leaves out both keys.
                        flow.endTimeMicros
                            ?.takeIf { it >= flow.startTimeMicros }
                            ?.let { put("dmus", it - flow.startTimeMicros) }
                            ?: when (flow.endReason) {
                                1 -> "abandonment"
                                2 -> "force_abandonment"
                                else -> null
                            }?.let { put("er", it) }
                        flow.attributes.ifEmpty { null }?.let { put("att", JSONObject(it)) }
                    }
                }
                ?.let { JSONArray(it) }

            // Early crash JSON with the crash upload response to crash metadata
            else -> {
                // A missing response or a body that is not a String yields null without a report.
                // Only thrown exceptions, such as malformed JSON, are reported before null is
                // returned.
                val pair = from as Pair<JSONObject, RequestResponse?>
                runCatching {
                    pair.second
                        ?.let { it.responseBody as? String }
                        ?.let { getStringOrNull("id", JSONObject(it)) }
                        ?.let { id ->
                            val error = getStringOrNull("title", pair.first)
                                ?.let { JSONObject(it).optJSONObject("error") }
                            val message = error?.let { getStringOrNull("message", it) }
                            // A missing name becomes an empty string, while a missing message
                            // stays null.
                            val name = error?.let { getStringOrNull("name", it) } ?: ""
                            CrashMetadata(id, name, "Crash", message, extractUserAttributes(pair.first))
                        }
                }.also { it.reportIfFailed("Failed to map EarlyCrash to CrashMetadata", true) }
                    .getOrNull()
            }
        }

    fun tracesToJson(traces: List<Trace?>?): JSONArray? {
        val result = runCatching {
            if (traces.isNullOrEmpty()) {
                null
            } else {
                JSONArray().apply {
                    // A null trace is kept as a JSON null, so positions still line up with the
                    // input list.
                    traces.forEach { trace -> put(trace?.let { traceToJson(it) }) }
                }
            }
        }
        // One failing trace, such as one with malformed vitals, drops the whole batch. The error
        // is logged and null is returned.
        result.exceptionOrNull()?.let {
            InstabugLogger.reportError(0, "Error occurred while syncing WebViewTraces", it)
        }
        return result.getOrNull()
    }

    companion object {

        /**
         * A missing key gives null instead of throwing.
         */
        @JvmStatic
        fun getStringOrNull(key: String, json: JSONObject): String? =
            runCatching { json.getString(key) }.getOrNull()

        @JvmStatic
        @Throws(JSONException::class)
        fun traceToJson(trace: Trace): JSONObject =
            JSONObject().apply {
                put("u", trace.url)
                put("st", trace.startTime)
                put("dmus", trace.duration)
                put("fsc", trace.fsc)
                // Blank vitals are left out. Non-blank text that is not a JSON object throws
                // JSONException.
                trace.vitals
                    ?.takeUnless { it.isBlank() }
                    ?.let { put("vtl", JSONObject(it)) }
            }

        @JvmStatic
        @Throws(JSONException::class)
        fun extractUserAttributes(json: JSONObject): LinkedHashMap<String, String>? =
            json.optJSONObject("user_attributes")
                ?.toMap()
                ?.mapValuesTo(LinkedHashMap<String, String>()) { it.value.toString() }
    }
}
