package app.keys2

/** The keys whose values the kit masks until its settings name others. */
object SanitizationDefaults {
    @JvmField
    val DEFAULT_KEYWORDS: Set<String> = setOf("password", "passwd", "token", "secret", "authorization", "api_key", "cookie")
}
