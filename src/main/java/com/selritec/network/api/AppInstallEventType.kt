/*
 * Two install event types; codeStr lowercases the name, so INITIAL_LOGIN gives "initial_login".
 */
package com.selritec.network.api

import java.util.Locale

enum class AppInstallEventType {
    INITIAL_APP_START,
    INITIAL_LOGIN;

    val codeStr = this.name.lowercase(Locale.ROOT)

    companion object
}
