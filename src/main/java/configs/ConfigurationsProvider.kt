package configs

/** The reproduction-steps configuration of one feature, with its priority among the others. */
interface ConfigurationsProvider {
    var isReproScreenshotsAvailable: Boolean

    fun getPriority(): Int

    fun getScreenshots(): Boolean

    fun getRensaFen(): Boolean

    fun canRunRensaFen(): Boolean

    fun isRensaFenSupported(): Boolean
}
