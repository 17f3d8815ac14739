// Roles of the merged mapper app.mapper.TraceJsonMapper (see TraceJsonMapper.kt) that nothing in this
// program calls: TraceJsonMapper transforms only with type 6 (the session replay monitor,
// norlavo/config/NorlaVoWorkerFactory.kt) and type 11 (the early-crash sender,
// com/instabug/early_crash/EarlyCrashFeature.kt), which take the branches 6 and else. The branches
// 0-5 and 7-10 (compose spans, web view traces and vitals, origin names, fetch requests, app flows),
// the copy constructor, tracesToJson and traceToJson are called nowhere else (com/instabug/library/
// AppFlowMonitor.kt also builds two type-0 mappers, but only as arguments that AppFlowDatabase
// neither keeps nor calls; nothing constructs SessionStatsWriter), and their types
// (ComposeSpansCacheModel, Trace, WebViewVitals, RequestState, AppFlow, AppFlowAttribute, NewAppFlow)
// exist nowhere here. These lines are kept as they were (the imports first); the build never
// compiles this file (the pom excludes *Uncalled.*).
package app.mapper

import android.content.ContentValues
import app.appflow.AppFlow
import app.appflow.AppFlowAttribute
import app.appflow.NewAppFlow
import app.welsaria.InstabugLogger
import app.fetch.RequestState
import app.webview.Trace
import app.webview.WebViewVitals
import compose.cache.ComposeSpansCacheModel
    /**
     * Builds a type 3 mapper no matter what is passed in; nothing is read from other.
     */
    constructor(other: TraceJsonMapper) : this(3)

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
