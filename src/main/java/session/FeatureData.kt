/*
 * Pairs a string key with that feature's JSONObject data.
 */
package session

import org.json.JSONObject

class FeatureData(
    val key: String,
    val featureData: JSONObject
)
