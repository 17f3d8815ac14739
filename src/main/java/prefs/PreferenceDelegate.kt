package prefs

import app.instabug.InstabugPrefs
import app.settings2.SharedPrefsProvider

/** A property kept in the kit's preferences under the pair's key, reading the pair's value while unset. */
fun <T> preferenceDelegate(keyValue: Pair<String, T>): SharedPrefsProvider<T> = InstabugPrefs.toPreference(keyValue)
