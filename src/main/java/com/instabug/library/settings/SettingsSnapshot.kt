package com.instabug.library.settings

import com.instabug.library.Instabug

/** The settings the kit was built with, as they stand now. */
class SettingsSnapshot private constructor(val appToken: String?) {
    companion object {
        @JvmStatic
        fun getInstance(): SettingsSnapshot = SettingsSnapshot(Instabug.appToken().ifEmpty { null })
    }
}
