/*
 * Keeps one private string setting, stored through an InstabugPrefs preference.
 */
package app.welsaria

import app.instabug.InstabugPrefs

object WelsaRiaSettings {

    private var storedWelsaRiaVersion: String by InstabugPrefs.createPreference("IBG-CPV-NOT-SET", "ib_code_push_version")
}
