package app.featureflags

import org.json.JSONArray
import org.json.JSONObject

object FeatureFlagsUtils {
    /** The session's feature flags [{"key", "value"}, ...] as one object {key: value}; a flag with no value maps to "". */
    fun featuresFlagsAsJson(flags: JSONArray): JSONObject {
        val json = JSONObject()
        for (index in 0 until flags.length()) {
            val flag = flags.optJSONObject(index) ?: continue
            json.put(flag.optString("key"), flag.optString("value"))
        }
        return json
    }
}
