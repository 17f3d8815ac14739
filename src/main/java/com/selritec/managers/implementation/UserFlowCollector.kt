/*
 * Collects profile updates for userId into a LoginFlowCollector and suspends until the flow
 * completes.
 */
package com.selritec.managers.implementation

internal suspend fun LoginManagerImpl.collectUserFlow(userId: Int) {
    userProfileStore.observeUser(userId, false).collect(LoginFlowCollector(this, 1))
}
