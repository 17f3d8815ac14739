package config

/**
 * The app's build and server settings. scheme and host name the web API server; the debug host
 * setting repoints them, and a run points them at this machine through the system properties
 * academia.api.scheme and academia.api.host.
 */
class AppConfig {
    var scheme: String = System.getProperty("academia.api.scheme") ?: "https"
    var host: String = defaultHost
    /** The web API's host[:port], api.<host> unless academia.api.host points it at this machine. */
    val apiHost: String get() = System.getProperty("academia.api.host") ?: "api.$host"
    /** A debug host name switches the API to plain http on that host; null restores the default. */
    fun setDebugHost(name: String?) {
        scheme = if (name != null) "http" else (System.getProperty("academia.api.scheme") ?: "https")
        host = name ?: defaultHost
    }

    private val defaultHost get() = System.getProperty("academia.api.host") ?: "academia.example"

    /** The version that the navigation header shows (MainActivity) and the manifest gives. */
    val versionName: String = "1.54.21"
    /** The build number sent with versionName, e.g. to the mobile app config. */
    val versionNumber: Long = 54021L
    val userAgent: String get() = "Academia/$versionName (Android ${android.os.Build.VERSION.RELEASE})"

    companion object {
        /** Shows the developer options in the menu. */
        @JvmField
        var developerMode = false
    }
}
