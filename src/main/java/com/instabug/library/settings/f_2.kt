package com.instabug.library.settings

import android.content.SharedPreferences
import android.net.Uri
import com.instabug.library.InstabugColorTheme
import theme.ThemeColors

/**
 * The kit's current setting values: the primary colour ([a]) and colour theme ([i]), the files
 * the app attached to the next report ([h]), the app token ([w]), the app's platform ([x]), the
 * most bytes a session may write ([z]), and flags: [c] the prompt options screen shows, [n] the
 * permission screen was shown, [q] the onboarding shows, [j] paused for low storage, [s] the
 * prompt may show, [v] screen recording used, [y] network diagnostics dumped on sync.
 */
class f_2 private constructor() {
    @JvmField
    var a: Int = ThemeColors.primaryColor()

    @JvmField
    var h: LinkedHashMap<Uri, String> = LinkedHashMap()

    @JvmField
    var i: InstabugColorTheme = InstabugColorTheme.InstabugColorThemeLight

    @JvmField
    var x: Int = 2

    @JvmField
    var z: Int = 5 * 1024 * 1024

    @JvmField
    var c = false

    @JvmField
    var n = false

    @JvmField
    var q = false

    @JvmField
    var j = false

    @JvmField
    var s = true

    @JvmField
    var v = false

    @JvmField
    var w: String = ""

    @JvmField
    var y = false

    companion object {
        private val shared = f_2()

        @JvmStatic
        fun a(): f_2 = shared

        @JvmStatic
        fun getInstance(): f_2 = shared

        @JvmStatic
        fun getSettings(): f_2 = shared

        /** Stores a flag in the kit's preferences. */
        @JvmStatic
        fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }
    }
}
