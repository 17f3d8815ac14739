/*
 * Pipes every emission of observeUserProfile for userId into downstream, passing refresh through,
 * and suspends until that flow completes.
 */
package com.selritec.dataSources.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun UserProfileRepository.refreshUserFlow(
        downstream: FlowCollector<UserData>,
        userId: Int,
        refresh: Boolean
) = downstream.emitAll(observeUserProfile(userId, refresh))
