package config

/** The kit's current setting values, under the name the core's helpers use. */
typealias SettingsProvider = com.instabug.library.settings.f_2
