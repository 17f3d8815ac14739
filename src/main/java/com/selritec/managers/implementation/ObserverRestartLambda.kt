/*
 * Waits for any current sync job to finish, then starts a logout in the given scope as the new
 * sync job.
 */
package com.selritec.managers.implementation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ObserverRestartLambda(private val accountDataManager: AccountDataManager) {

    suspend operator fun invoke(scope: CoroutineScope) {
        accountDataManager.syncJob?.join()
        accountDataManager.syncJob = scope.async { accountDataManager.logout() }
    }
}
