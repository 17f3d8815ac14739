package com.selritec.ui.activities

import com.selritec.managers.implementation.SessionStoreImpl
import kotlinx.coroutines.flow.l0_2

private class SessionStateCollector(private val activity: MainActivity) {

    suspend fun collect() {
        (activity.sessionStore as SessionStoreImpl).loginState.collect(l0_2(MainEventCollector(activity, 1)))
    }

}
