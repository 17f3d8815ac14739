/*
 * Reads the stored account type string from the login preferences and turns it into a LoginType.
 */
package com.selritec.managers.implementation

import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PrefsFile

class LoginPrefsHelper(appPrefs: AppContext) {
    val prefs = appPrefs
        .getPrefs(PrefsFile.Login)

    /**
     * Null when no AccountType is stored or the string matches no entry's value, since the lookup
     * map is keyed by value rather than by enum name.
     */
    val loginType: LoginType?
        get() = prefs
            .getString("AccountType", null)
            ?.let { typeString ->
                LoginType.map[typeString]
            }


    enum class LoginType(val value: String) {
        EMAIL("academia.edu"),
        KEYPASS("keypass.academia.edu"),
        GOOGLE("com.google"),
        FACEBOOK("com.facebook");

        companion object {
            val map = values()
                .associateBy(LoginType::value)
        }
    }
}
