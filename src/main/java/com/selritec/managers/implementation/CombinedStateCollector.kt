package com.selritec.managers.implementation

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import com.selritec.managers.LoggedInState

class CombinedStateCollector(private val loginManager: LoginManagerImpl) {

    suspend operator fun invoke() {
        // Emits nothing until both flows have produced a value. A deep link that arrives while no
        // user is signed in is handed on once; a signed-in session hides it.
        combine(
            loginManager.eventBus.deepLinkFlow,
            loginManager.credentialStore.loginState
        ) { deepLink, sessionState ->
            deepLink.takeIf { sessionState !is LoggedInState }
        }.filterNotNull().distinctUntilChanged().collect(LoginFlowCollector(loginManager, 0))
    }
}
