package app.factories

import app.crashreporting.CrashReportingSettings

/** Hands out the crash reporting feature's settings, one instance for the process. */
object FeatureRegistry {
    private val crashSettings by lazy { CrashReportingSettings() }

    /** The crash reporting settings. */
    @JvmStatic
    fun getSettings(): Any = crashSettings

    /** The same settings, typed (the background ANR feature's availability check reads them). */
    @JvmStatic
    fun crashes(): CrashReportingSettings = crashSettings

    /** The same settings, as the crash feature's enabled check reads them. */
    @JvmStatic
    fun getInstance3(): Any = crashSettings

    /** The crash reporting feature's repro steps configuration. */
    @JvmStatic
    fun getReproConfigurationsProvider(): com.instabug.library.visualusersteps.e =
        app.terminations.TerminationCacheRegistry.getCacheManager()
}
