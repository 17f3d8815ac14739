package com.selritec.dataSources

/** The push registration last sent to the server; it belongs to the device, not the user. */
object PreferenceKey {
    val FIREBASE = AppPrefFile("firebase_prefs", PrefScope.APPLICATION)
}
