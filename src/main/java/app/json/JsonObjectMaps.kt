package app.json

import org.json.JSONObject

/** The object's entries as a map, in the object's key order; nested values are left as they are. */
fun JSONObject.toMap(): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    for (key in keys()) {
        map[key] = opt(key)
    }
    return map
}
