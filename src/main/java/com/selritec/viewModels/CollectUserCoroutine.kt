/*
 * Runs the repository's profile flow for one user id to completion, discarding every value it
 * emits.
 */
package com.selritec.viewModels

import kotlinx.coroutines.flow.collect

class CollectUserCoroutine(
    private val viewModel: UserSessionViewModel,
    private val userId: Int
) {
    suspend fun run() {
        viewModel.userRepository.observeUserProfile(userId, true)
            .collect()
    }
}
