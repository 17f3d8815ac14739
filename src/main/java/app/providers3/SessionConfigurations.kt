package app.providers3

import app.instabug.InstabugPrefs

/**
 * Whether the kit records sessions, kept in the kit's preferences; on until it is turned off.
 */
object SessionConfigurations {

    private val sessionsEnabled = InstabugPrefs.createPreference(true, "sessions_v3_enabled")

    var isEnabled by sessionsEnabled
}
