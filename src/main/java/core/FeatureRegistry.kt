package core

import com.instabug.library.Feature

/** The state of each of the kit's features by name ("INSTABUG", "BUG_REPORTING" ...). */
class FeatureRegistry private constructor() {
    private val states = HashMap<String, Feature.State>()

    @Synchronized
    fun setState(feature: String, state: Feature.State) {
        states[feature] = state
    }

    /** A feature nobody set is enabled. */
    @Synchronized
    fun getState(feature: String): Feature.State = states[feature] ?: Feature.State.ENABLED

    /** The state of [feature], or the given default while nobody set it. */
    @Synchronized
    fun getState(feature: String, enabledByDefault: Boolean): Feature.State =
        states[feature] ?: if (enabledByDefault) Feature.State.ENABLED else Feature.State.DISABLED

    companion object {
        private val instance = FeatureRegistry()

        @JvmStatic
        fun getInstance(): FeatureRegistry = instance
    }
}
