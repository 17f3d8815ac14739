package crashcallbacks

/** The crash reporting settings: whether the on-crash-sent callback is on (nothing turns it on). */
class CrashConfigurations {
    @Volatile
    var isOnCrashSentCallbackEnabled = false
}

/** The crash reporting part's shared objects. */
object CrashServiceLocator {
    private val configurations = CrashConfigurations()

    fun getConfigurations(): Any = configurations
}
