package app.settings2

import android.content.SharedPreferences
import app.errors3.InstabugSdk

/** The bug-reporting settings file, and the preference properties (kind 0) kept in it. */
object SettingPropertyFactory {
    @JvmStatic
    fun <T> create(keyValue: Pair<String, T>): SharedPrefsProvider<T> = SharedPrefsProvider(0, keyValue.first, keyValue.second)

    @JvmStatic
    fun getPrefs(): SharedPreferences? =
        InstabugSdk.getApplicationContext()?.let { InstabugSdk.getSharedPreferences(it, "instabug_bug_reporting") }
}
