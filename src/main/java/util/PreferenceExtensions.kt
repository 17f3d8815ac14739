package util

import android.content.SharedPreferences

/** Stores the flag under the key; the write reaches disk in the background. */
fun SharedPreferences.setBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
