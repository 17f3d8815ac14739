package app.prefs

import app.crash3.CrashPrefs
import app.settings2.SharedPrefsProvider

/** Properties kept in the crash reporting preferences. */
object PreferenceDelegates {
    @JvmStatic
    fun <T> delegate(keyValue: Pair<String, T>): SharedPrefsProvider<T> = CrashPrefs.toPreference(keyValue)
}
