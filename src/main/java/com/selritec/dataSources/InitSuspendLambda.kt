/*
 * On FetchRequestsTask, checks reboot status first, then, for each login state the session store
 * emits, polls initial requests when logged in or sets the sleep time otherwise.
 */
package com.selritec.dataSources

import com.selritec.managers.implementation.SessionStoreImpl
import app.deeplink.TaggedLogger

internal suspend fun FetchRequestsTask.initLaunch() {
    TaggedLogger.log(logger, "init launch")

    checkRebootStatus()

    (sessionStore as SessionStoreImpl).loginState.collect {
        if (it == LoginState.loggedIn) pollInitialRequests()
        else setSleepTime()
    }
}
