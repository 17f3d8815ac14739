package anr

/** The ANR and crash reporting flags, as the reporting code reads them. */
interface AnrFeatureFlags {
    /** The version of the stored ANR settings. */
    val version: Int

    fun getAnrEnabled(): Boolean

    fun getCrashEnabled(): Boolean

    /** Whether the server makes ANR reporting available. */
    val anrSupported: Boolean

    /** Whether crash reports carry the reproduction steps. */
    val rensaFenEnabledForCrash: Boolean

    /** Whether ANR reports carry the reproduction steps. */
    val rensaFenEnabledForAnr: Boolean
}
