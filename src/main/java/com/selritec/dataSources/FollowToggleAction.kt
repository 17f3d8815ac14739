/*
 * Sends a follow or unfollow call for the given user and tag through the network executor and
 * waits for its result. Whatever the outcome, the entry for the model's id is then removed from
 * activeRequests. On Failure, the followedModels entry is reverted and a new snapshot is published
 * from a separate coroutine.
 */
package com.selritec.dataSources

import com.selritec.network.api.Tagging
import com.selritec.network.dataSources.FollowResearchInterestCall
import com.selritec.network.dataSources.UnfollowResearchInterest
import kotlinx.coroutines.launch
import app.academia.models.ResearchInterestModel

internal suspend fun followToggleAction(
    follow: Boolean,
    owner: ResearchInterestRepository,
    userId: Int,
    model: Tagging,
    riModel: ResearchInterestModel,
) {
    val result = if (!follow) {
        owner.networkDataSource.executor.execute(UnfollowResearchInterest(userId, model))
    } else {
        owner.networkDataSource.executor.execute(FollowResearchInterestCall(userId, model))
    }
    owner.activeRequests.remove(riModel.id)
    // On failure, put the model back or drop it locally and publish the map again.
    if (result is Failure) {
        if (!follow) {
            owner.followedModels[riModel.id] = riModel
            owner.launch {
                publishReaderStatesAction(owner)
            }
        } else {
            owner.followedModels.remove(riModel.id)
            owner.launch {
                publishReaderStatesAction(owner)
            }
        }
    }
}
