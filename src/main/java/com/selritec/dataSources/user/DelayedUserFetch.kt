package com.selritec.dataSources.user

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Fetches user data for [userId] with refresh after a 10 s delay */
internal suspend fun UserProfileRepository.delayedUserFetch(userId: Int) {
    // 10000 ms is the 10 s wait before the refreshing fetch.
    delay(10000L)
    // Collects only for side effects; returns once the fetch has stored the profile or failed.
    observeUserProfile(userId, true).first()
}
