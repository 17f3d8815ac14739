package com.selritec.dataSources

/**
 * A SharedPreferences file of the app; [scope] decides whether logging out or ending the session
 * clears it.
 */
open class AppPrefFile(val fileName: String, val scope: PrefScope) {
    companion object {
        /** Every file the app uses; SharedPrefsStore hands out only these. */
        val all: List<AppPrefFile> by lazy {
            listOf(PrefsFile.DEBUG, PrefsFile.LIBRARY, PrefsFile.Login, PrefsFile.NOTIFICATIONS, PrefsFile.USER_COMMON,
                LaunchInfoPrefs, RemoteConfigPrefs, LocalConfigPrefs, PrefsKind, PrefsKind.DEVICE, PrefsKind.DEVELOPER,
                PreferenceKey.FIREBASE, PreferenceFile.PURCHASES, PrivacyPolicyPrefsHelper, PopupStorageKey, RateAppStorageKey)
        }
    }
}

/** The named files the screens and stores read. */
object PrefsFile {
    val DEBUG = AppPrefFile("debug_prefs", PrefScope.APPLICATION)
    val LIBRARY = AppPrefFile("library_prefs", PrefScope.USER)
    val Login = AppPrefFile("login_prefs", PrefScope.SESSION)
    val NOTIFICATIONS = AppPrefFile("notification_prefs", PrefScope.USER)
    val USER_COMMON = AppPrefFile("user_common_prefs", PrefScope.USER)
}

/** The first launched version and the tips already shown. */
object LaunchInfoPrefs : AppPrefFile("launch_info_prefs", PrefScope.APPLICATION)

/** The features the server's mobile config enables. */
object RemoteConfigPrefs : AppPrefFile("remote_config_prefs", PrefScope.APPLICATION)

/** Local overrides of the remote config. */
object LocalConfigPrefs : AppPrefFile("local_config_prefs", PrefScope.APPLICATION)
