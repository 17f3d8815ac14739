package com.selritec.managers.implementation

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class CombinedStateCollector(private val loginManager: LoginManagerImpl) {

    suspend operator fun invoke() {
        // Emits nothing until both flows have produced a value, then re-emits the latest pair
        // whenever either changes.
        combine(
            loginManager.eventBus.deepLinkFlow,
            loginManager.credentialStore.loginState
        ) { deepLink, sessionState ->
            deepLink to sessionState
        }.collect(LoginFlowCollector(loginManager))
    }
}
