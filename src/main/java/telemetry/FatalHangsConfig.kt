package telemetry

/** The fatal hangs feature's configuration. */
interface FatalHangsConfig {
    /** How long the main thread may be blocked before the hang is reported, in ms. */
    val hangTimeoutMs: Long

    fun isFatalHangsEnabled(): Boolean

    /** Whether the steps are brought up to date when a hang is detected. */
    fun shouldUpdateVisualUserSteps(): Boolean

    /** Whether a hang report carries the steps. */
    fun shouldAttachVisualUserSteps(): Boolean
}
