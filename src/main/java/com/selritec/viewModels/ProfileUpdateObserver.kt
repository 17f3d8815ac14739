package com.selritec.viewModels

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes updates to the user session profile and reacts accordingly.
 */
internal class ProfileUpdateObserver(
    private val viewModel: EditProfileViewModel,
    private val profileUpdated: Boolean,
) {

    /**
     * Suspends while collecting the session flow; profileUpdated is passed unchanged to
     * observeSession.
     */
    suspend fun observe() {
        viewModel.userRepository
            .observeSession(viewModel.sessionStore, profileUpdated)
            .collect(UserSessionCollector(FlowCollector { model ->
                // Sessions without a profile model are skipped.
                if (model != null) UserProfileCollector(viewModel).emit(model)
            }))
    }
}
