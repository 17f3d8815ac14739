/*
 * Tracks follow and unfollow actions and the profile feeds they affect. getFeed builds one
 * ProfileFeed per profile id and caches it in feedsById until a load error removes it.
 * setFollowState first updates that cached profile and the signed-in account's pending set in
 * pendingByUser, then starts the network request. It keeps that request's LiveData in
 * followStates, so a second request for the same user is ignored.
 */
package com.selritec.viewModels

import analytics.ActionInvoker
import analytics.CallbackObserver
import analytics.ProfileFeed
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.dataSources.FollowUserFlow
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.UnfollowUserFlow
import com.selritec.ui.activities.ObserverWrapper
import kotlinx.coroutines.flow.flow
import app.navigation.ColumnKey

class FollowViewModel(
    internal val userRepository: UserProfileRepository,
    internal val sessionStore: SessionObserver,
    internal val networkDataSource: NetworkDataSource
) : ViewModel() {
    val feedsById = mutableMapOf<Int, ProfileFeed>()
    internal val followStates = mutableMapOf<Int, LiveData<*>>()
    internal val pendingByUser = mutableMapOf<String, MutableLiveData<MutableSet<Int>>?>()

    fun markPending(i: Int) {
        val userId = (this.sessionStore as SessionStoreImpl).getUserId()?.toString()
        // Nothing is recorded when the signed-in user has no entry in pendingByUser.
        pendingByUser[userId]?.value?.add(i)
        val liveData = pendingByUser[userId]
        // Assigning the set back is what notifies observers, because adding to it in place does
        // not; setValue must run on the main thread.
        liveData?.value = liveData?.value
    }

    fun unmarkPending(userId: Int) {
        val liveData = pendingByUser[(this.sessionStore as SessionStoreImpl).getUserId()?.toString()]
        liveData?.value?.remove(userId)
        liveData?.value = liveData?.value
    }

    fun observePending(): LiveData<*> {
        val store = this.sessionStore as SessionStoreImpl
        val loginFlow = androidx.datastore.core.t(store.loginState, 5)
        val mappedLiveData = MappedFlow(loginFlow, 1).asLiveData()

        // Each new value of the mapped login state switches the result to the LiveData that
        // CallbackDispatcher returns for it.
        return mappedLiveData.switchMap(
            CallbackDispatcher(
                this,
                20
            ) as (Any?) -> LiveData<Any?>
        )
    }

    fun getFeed(profileId: Int): ProfileFeed {
        val existingFeed = this.feedsById[profileId]
        if (existingFeed != null) {
            return existingFeed
        }

        val userProfileFlow = userRepository.observeUserProfile(profileId, true)
        val mappedProfileFlow = MappedFlow(userProfileFlow, 0).asLiveData()
        
        // Given a DataError, this handler removes the entry from feedsById, so a later getFeed
        // call builds a fresh feed.
        val removalHandler = ItemRemovalOrToggleHandler(this, profileId, 0)
        val newFeed = ProfileFeed(removalHandler)
        
        val mediatorLiveData = newFeed.liveData
        val callbackObserver = ActionInvoker(
            0, 
            newFeed, 
            mappedProfileFlow
        )
        
        val wrappedObserver = CallbackObserver(0, callbackObserver)
        // The profile source only runs while the feed's MediatorLiveData has an active observer.
        mediatorLiveData.addSource(mappedProfileFlow, wrappedObserver)
        
        this.feedsById[profileId] = newFeed
        return newFeed
    }

    fun setFollowState(i: Int, z: Boolean) {
        // A follow request for this user has already been started
        if (this.followStates.containsKey(i)) {
            return
        }

        var mediatorLiveData = this.followStates[i]
        if (mediatorLiveData == null) {
            if (z) {
                markPending(i)
            } else {
                unmarkPending(i)
            }

            val feed = this.feedsById[i]
            val stateLiveData = feed?.profile
            if (stateLiveData != null) {
                // The profile is rewritten when its follow state is unknown or differs. For
                // example, setFollowState(42, true) on a profile whose currentFollowsTarget is
                // false stores toggleFollow(true), while a profile already true is left alone.
                val currentFollowsTarget = stateLiveData.value?.stats?.currentFollowsTarget
                if (currentFollowsTarget == null) {
                    val currentProfile = stateLiveData.value
                    stateLiveData.setValue(currentProfile?.toggleFollow(z))
                } else if (currentFollowsTarget != z) {
                    val currentProfile = stateLiveData.value
                    stateLiveData.setValue(currentProfile?.toggleFollow(z))
                }
            }

            val networkCall = if (z) {
                flow(FollowUserFlow(this.networkDataSource, i)).asLiveData()
            } else {
                flow(UnfollowUserFlow(this.networkDataSource, i)).asLiveData()
            }

            // This is stored before any result arrives, so a repeat call for the same user stops
            // at the early check while the entry remains.
            this.followStates[i] = networkCall
            
            mediatorLiveData = networkCall.map(
                AttachmentSelectionCallback(this, i, z)
            )
        }

        val columnKey = ColumnKey<Unit>(12)
        // The LiveData made by asLiveData and map only starts the request once it is observed, so
        // this observer is what sends it.
        mediatorLiveData.observeForever(ObserverWrapper(12, columnKey))
    }
}
