package app.config

/**
 * The settings of the kit's v3 sessions that the session sync reads.
 */
interface Configurations {
    /** The number of sessions dropped because the sessions store reached its limit. */
    fun getDroppedCount(): Int

    /** At most this many sessions go in one sync request. */
    val storeLimit: Int

    /** Whether the kit's APM runs in debug mode: its requests say so to the server. */
    val isApmDebugMode: Boolean
}

/**
 * The one settings instance; no session has been dropped until something counts one.
 */
class ConfigurationsImpl : Configurations {
    @Volatile
    private var droppedCount = 0

    override fun getDroppedCount(): Int = droppedCount

    override val storeLimit: Int = 100

    override val isApmDebugMode: Boolean = false

    companion object {
        @JvmField
        val instance = ConfigurationsImpl()
    }
}
