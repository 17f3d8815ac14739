/*
 * Handles the Boolean outcome of an action on the feed entry at position. It first clears that
 * entry's mark in viewModel.followStates, then branches on the outcome. On success it toggles the
 * entry's profile with keepSelected and re-attaches the signed-in user's profile source. On
 * failure it marks or unmarks the entry pending, depending on keepSelected. It returns its input
 * unchanged.
 */
package com.selritec.viewModels

import com.selritec.managers.implementation.SessionStoreImpl
import analytics.ActionInvoker
import analytics.CallbackObserver
import androidx.lifecycle.asLiveData

/**
 * Handles the result of an action on the feed entry at [position].
 */
class AttachmentSelectionCallback(
    val viewModel: FollowViewModel,
    val position: Int,
    val keepSelected: Boolean
) : (Boolean) -> Boolean {

    override fun invoke(value : Boolean) : Boolean {
        // Clear the pending state of this entry
        viewModel.followStates.remove(position)

        if (value) {
            // Update the state of the entry
            viewModel.feedsById[position]?.run {
                profile.let { liveData ->
                    liveData.value = liveData.value?.toggleFollow(keepSelected)
                }
            }

            // Update user information, if relevant
            (viewModel.sessionStore as SessionStoreImpl).getUserId()?.let { userId ->
                val intUserId = userId.toInt()
                // The signed-in user's id is also used as a feedsById key. Only when such an entry
                // exists does its LiveData gain a source observing that user's profile.
                viewModel.feedsById[intUserId]?.let { feedEntry ->
                    val liveData = MappedFlow(
                        viewModel.userRepository.observeUserProfile(intUserId, true),
                        0
                    ).asLiveData()
                    feedEntry.liveData.addSource(
                        liveData,
                        CallbackObserver(0, ActionInvoker(0, feedEntry, liveData))
                    )
                }
            }
        } else if (!keepSelected) {
            // A failure without keepSelected marks the entry pending, and a failure with
            // keepSelected unmarks it.
            viewModel.markPending(position)
        } else {
            viewModel.unmarkPending(position)
        }

        return value
    }
}
