/*
 * Forwards each login state from SessionStoreImpl to MainEventCollector's session branch (kind 1).
 */
package com.selritec.ui.activities

import com.selritec.managers.implementation.SessionStoreImpl

internal class SessionStateCollector(private val activity: MainActivity) {

    suspend fun collect() {
        (activity.sessionStore as SessionStoreImpl).loginState.collect(MainEventCollector(activity, 1))
    }

}
