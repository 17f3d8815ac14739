package com.instabug.library.settings

import android.content.Context
import android.content.SharedPreferences
import app.errors3.InstabugSdk

/** The kit's preference file with an editor on it; none before the kit has a context. */
class SettingsStore private constructor(val prefs: SharedPreferences) {
    val editor: SharedPreferences.Editor get() = prefs.edit()

    companion object {
        @JvmStatic
        fun getInstance(): SettingsStore? =
            InstabugSdk.getApplicationContext()?.let { SettingsStore(it.getSharedPreferences("instabug", Context.MODE_PRIVATE)) }
    }
}
