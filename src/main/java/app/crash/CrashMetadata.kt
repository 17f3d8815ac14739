package app.crash

/**
 * What is known of a crash once the server has taken it: the id the server gave it, the name and
 * message of its error, its type ("Crash" for an early crash) and the user attributes sent with it.
 */
data class CrashMetadata(
    val id: String,
    val name: String,
    val type: String,
    val message: String?,
    val userAttributes: Map<String, String>?
)
