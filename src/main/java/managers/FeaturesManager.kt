package managers

import com.instabug.library.Feature
import core.FeatureRegistry

/**
 * The kit's features: their state (kept in the feature registry) and whether the server supports
 * them here; a feature the server said nothing about is supported.
 */
class FeaturesManager private constructor() {
    private val unsupported = HashSet<String>()

    fun getState(feature: String?): Feature.State =
        if (feature == null) Feature.State.DISABLED else FeatureRegistry.getInstance().getState(feature)

    @Synchronized
    fun isSupported(feature: String?): Boolean = feature != null && feature !in unsupported

    fun setState(feature: String?, state: Feature.State?) {
        if (feature != null && state != null) FeatureRegistry.getInstance().setState(feature, state)
    }

    /** The names CallbackAdapter's checks use. */
    fun isFeatureAvailable(feature: String?): Boolean = isSupported(feature)

    fun getFeatureState(feature: String?): Feature.State = getState(feature)

    /** The server's word on whether [feature] is supported. */
    @Synchronized
    fun setSupported(feature: String, supported: Boolean) {
        if (supported) unsupported.remove(feature) else unsupported.add(feature)
    }

    companion object {
        private val instance = FeaturesManager()

        @JvmStatic
        fun getInstance(): FeaturesManager = instance
    }
}
