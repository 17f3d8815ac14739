package com.instabug.library.settings

import android.content.Context
import android.content.SharedPreferences
import app.errors3.InstabugSdk

/** The kit's stored settings, there once the kit has a context; it keeps the SDK version that last ran. */
class InstabugSettingsHolder private constructor(val preferences: SharedPreferences) {

    companion object {
        const val SDK_VERSION = "14.0.0"

        @JvmStatic
        fun getInstance(): InstabugSettingsHolder? =
            InstabugSdk.getApplicationContext()?.let { InstabugSettingsHolder(it.getSharedPreferences("instabug", Context.MODE_PRIVATE)) }

        /** The SDK version stored by the last run, or null on the first one. */
        @JvmStatic
        fun getSdkVersion(): String? = getInstance()?.preferences?.getString("last_sdk_version", null)

        @JvmStatic
        fun persistSdkVersion() {
            getInstance()?.preferences?.edit()?.putString("last_sdk_version", SDK_VERSION)?.apply()
        }
    }
}
