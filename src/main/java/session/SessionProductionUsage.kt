package session

import core.util.CoreUtils

/**
 * [SessionProductionUsage] data object class wrapping information about
 * the store URL and features enabled on this session.
 */
internal data class SessionProductionUsage(
    private val storeURL: String,
    private val bugs: Boolean,
    private val surveys: Boolean,
    private val featureRequest: Boolean,
    private val apm: Boolean,
    private val crashes: Boolean
) {
    /**
     * Writes into the caller's map, overwriting existing entries with these keys.
     */
    fun fillMap(map: HashMap<String, Any>) {
        if (CoreUtils.isFeatureSupported("PRODUCTION_USAGE_DETECTION")) {
            map["su"] = storeURL
            map["pub"] = bugs
            map["pufr"] = featureRequest
            map["pus"] = surveys
            map["pua"] = apm
        }
        // Written even when production-usage detection is unsupported. The other five keys are
        // written only when it is supported.
        map["puc"] = crashes
    }
}
