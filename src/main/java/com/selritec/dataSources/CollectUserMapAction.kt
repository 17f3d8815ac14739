/*
 * Watches the session store's login state and reloads the target map each time a new, distinct
 * user id arrives. flatMapLatest stops the previous user's inner flow as soon as the id changes. A
 * null id switches to a flow built from an empty list. Every result is handed to the M0_2
 * collector, which is given both target and owner.
 */
package com.selritec.dataSources

import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.dataSources.FollowedResearchInterestsFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import app.academia.models.ResearchInterestModel

// Each new user id clears the map, cancels pending requests and loads that user's followed interests.
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun collectUserMapAction(
    owner: ResearchInterestRepository,
    target: MutableMap<Int, ResearchInterestModel>,
) {
    androidx.datastore.core.t((owner.sessionStore as SessionStoreImpl).loginState, 5)
        .distinctUntilChanged()
        .flatMapLatest { userId ->
            target.clear()
            // Each pending job is cancelled before the table of jobs is cleared, so old-user
            // requests are stopped and not just forgotten.
            for (entry in owner.activeRequests.entries) {
                val job = entry.value
                job.cancel(null)
            }
            owner.activeRequests.clear()
            if (userId != null) {
                flow(FollowedResearchInterestsFlow(true, owner.networkDataSource, userId as Int))
            } else {
                androidx.datastore.core.t(emptyList<Any>(), 7)
            }
        }
        .collect(androidx.paging.M0_2(3, target, owner))
}
