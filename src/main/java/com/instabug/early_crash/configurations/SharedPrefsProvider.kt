/*
 * Opens the private preferences file from the store's context, or gives null when no context is
 * held.
 */
package com.instabug.early_crash.configurations

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

internal class SharedPrefsProvider(private val store: EarlyCrashConfigurations) :
    () -> SharedPreferences? {
    override fun invoke() = store.context?.getSharedPreferences("instabug_crash_minimal", MODE_PRIVATE)
}
