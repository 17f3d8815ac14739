/*
 * Reads the manual user steps flag from InstabugPrefs, defaulting to false.
 */
package steps

import app.instabug.InstabugPrefs

internal class ManualUserStepsConfig : ManualUserStepsSettings {
    override val enabled by InstabugPrefs.createPreference(false, "key_manual_user_steps_enabled")
}
