package session

/**
 * [SessionAppData] Contains data about the application running in this session.
 */
internal data class SessionAppData(
    val appToken: String?,
    val os: String,
    val device: String,
    val appVersion: String?,
    val sdkVersion: String?,
    val locale: String?,
    val screenSize: String?
)
