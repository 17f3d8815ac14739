/*
 * Exposes the current session's user from the profile repository, as LiveData and as a Flow,
 * together with a works repository and a premium check.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.dataSources.user.UserWorksRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.dataSources.NetworkDataSource

class UserSessionViewModel(
    val userRepository: UserProfileRepository,
    val sessionStore: SessionObserver,
    private val networkDataSource: NetworkDataSource
) : ViewModel() {

    val userLiveData = userRepository.observeSession(sessionStore, false).asLiveData()
    /**
     * Calls observeSession a second time, so this Flow is separate from the one behind
     * userLiveData.
     */
    val userFlow = userRepository.observeSession(sessionStore, false)

    /** Any profile's works, fetched through this view model's network data source. */
    val worksRepository = UserWorksRepository(networkDataSource)

    /**
     * Reads only the latest LiveData value. It is false until an observer is attached and a user
     * has arrived, and also when model or premium is null.
     */
    fun isVerifiedUser(): Boolean {
        return userLiveData.value?.let { userData ->
            userData.model?.premium ?: false
        } ?: false
    }

}
