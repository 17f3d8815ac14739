package app.config

/**
 * The settings of the kit's v3 sessions that the session sync reads.
 */
interface Configurations {
    /** The number of sessions dropped because the sessions store reached its limit. */
    fun getDroppedCount(): Int
}

/**
 * The one settings instance; no session has been dropped until something counts one.
 */
class ConfigurationsImpl : Configurations {
    @Volatile
    private var droppedCount = 0

    override fun getDroppedCount(): Int = droppedCount

    companion object {
        @JvmField
        val instance = ConfigurationsImpl()
    }
}
