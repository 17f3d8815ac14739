package repro

/** The current reproduction-steps configurations: feature to the mode it records in. */
class ReproConfigsStore {
    private val configurations = HashMap<Int, Int>()

    @Synchronized
    fun update(newConfigurations: Map<Int, Int>) {
        configurations.clear()
        configurations.putAll(newConfigurations)
    }

    @Synchronized
    fun modeOf(feature: Int): Int = configurations[feature] ?: 0
}
