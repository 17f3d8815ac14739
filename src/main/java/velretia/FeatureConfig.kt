package velretia

/** The configuration of an APM feature (App Flows): whether it is on, and its limits. */
interface FeatureConfig {
    fun isFeatureEnabled(): Boolean

    /** How many flows of one session are kept for a request. */
    fun requestLimit(): Int

    /** How long (ms) the app may stay in the background before its open flows count as abandoned. */
    val idlingTimeThreshold: Long
}
