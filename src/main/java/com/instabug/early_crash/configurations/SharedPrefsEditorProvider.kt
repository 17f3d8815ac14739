/*
 * Returns an editor on the primary preferences store, or null when no store is set.
 */
package com.instabug.early_crash.configurations

import android.content.SharedPreferences

internal class SharedPrefsEditorProvider(private val store: EarlyCrashConfigurations) :
    () -> SharedPreferences.Editor? {
    override fun invoke() = store.primaryConfig.value?.edit()
}
