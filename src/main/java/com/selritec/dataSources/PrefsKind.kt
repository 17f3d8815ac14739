package com.selritec.dataSources

/** The signed-in session's own file, and the per-device files beside it. */
object PrefsKind : AppPrefFile("session_prefs", PrefScope.SESSION) {
    /** The device's install id; it outlives sign-ins. */
    val DEVICE = AppPrefFile("device_prefs", PrefScope.APPLICATION)

    /** The developer screen's switches. */
    val DEVELOPER = AppPrefFile("developer_prefs", PrefScope.APPLICATION)
}
