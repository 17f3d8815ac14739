package app.model

/**
 * A session's model as its APM parts build it: the session id ([value]), the tightest limit the
 * power management set (-1 while none is set) and its flag.
 */
class ConfigItem {
    var value: Long = 0L
    var limit: Int = -1
    var flag: Boolean = false
}
