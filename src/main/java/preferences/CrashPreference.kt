package preferences

import app.crash3.CrashPrefs
import app.settings2.SharedPrefsProvider

/** A property kept in the crash features' preferences under the pair's key, with its default. */
fun <T> crashPreference(keyValue: Pair<String, T>): SharedPrefsProvider<T> = CrashPrefs.toPreference(keyValue)
