package com.instabug.library.internal.utils

import android.content.Context
import android.content.SharedPreferences

/** Opens the kit's private preference files by name. */
object SharedPreferencesProvider {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
