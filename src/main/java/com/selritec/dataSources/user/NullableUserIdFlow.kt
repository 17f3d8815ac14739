/*
 * Forwards observeUserProfile's emissions to the collector, or a single null when userId is null.
 */
package com.selritec.dataSources.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun UserProfileRepository.nullableUserIdFlow(
        downstream: FlowCollector<UserData?>,
        userId: Int?,
        refresh: Boolean
) = when (userId) {
    // Completes right after the null, so downstream sees exactly one value.
    null -> downstream.emitAll(flow<UserData?> { emit(null) })
    else -> downstream.emitAll(observeUserProfile(userId, refresh))
}
