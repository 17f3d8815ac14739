package session

import org.json.JSONObject

/** An experiment goes to the server as its text: "key -> value", or the key alone. */
typealias Experiment = String

/** A feature flag {"key", "value"} as an experiment; an empty value gives the key alone. */
fun JSONObject.toExperiment(): Experiment {
    val key = optString("key")
    val value = optString("value")
    return if (value.isEmpty()) key else "$key -> $value"
}
