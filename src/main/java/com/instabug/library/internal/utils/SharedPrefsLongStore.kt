/*
 * Reads and writes long values in the shared preferences named "instabug", which are opened lazily
 * on first use. A read returns 0 when the key is absent or no preferences are available.
 */
package com.instabug.library.internal.utils

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.internal.utils.SharedPreferencesProvider

class SharedPrefsLongStore(private val context: Context) {

    private val prefs: SharedPreferences? by lazy {
        SharedPreferencesProvider.getSharedPreferences(context, "instabug")
    }

    fun getLong(key: String): Long = prefs?.getLong(key, 0) ?: 0

    fun putLong(value: Long, key: String) {
        prefs?.edit()?.apply {
            putLong(key, value)
            apply()
        }
    }
}
