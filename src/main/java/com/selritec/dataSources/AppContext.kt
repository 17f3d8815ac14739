package com.selritec.dataSources

import android.content.SharedPreferences

/** The app's preferences: one SharedPreferences file for each registered [AppPrefFile]. */
interface AppContext {
    fun getPrefs(prefsFile: AppPrefFile): SharedPreferences
}
