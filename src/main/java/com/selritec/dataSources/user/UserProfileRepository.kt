/*
 * Keeps user profiles in an in-memory DAO and exposes them as flows that pair the stored profile
 * with the latest fetch error. Construction starts a job that clears the DAO, and every profile
 * fetch joins that job before it reads or writes. observeSession follows the logged-in user id and
 * switches to that user's profile flow. observeUserProfile serves a stored profile directly and
 * fetches from the network only when no row is stored or a refresh is requested. updateProfile
 * either restarts the clearing job or stores the given profile and prunes all other rows, with the
 * debug premium override applied before any profile is stored.
 */
package com.selritec.dataSources.user

import com.selritec.dataSources.DataError
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NonPersistentDB
import com.selritec.dataSources.Success
import com.selritec.lib.debug.DebugFeatures.PremiumOverrideMode
import com.selritec.managers.LoggedInState
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.dataSources.FetchUserProfile
import com.selritec.network.dataSources.NetworkDataSource
import com.soldebex.pdf.controls.t2_2
import app.debug.DebugManager
import app.academia.models.DepartmentModel
import app.academia.models.ResearchInterestModel
import models.UserProfileDao
import app.academia.models.UserProfileModel
import app.academia.models.UserStatsModel
import textutils.toDisplayText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Delegates its coroutine context to a MainScope, so launch and async calls without an explicit
 * dispatcher run on the main dispatcher.
 */
class UserProfileRepository(
    nonPersistentDB: NonPersistentDB,
    val networkDataSource: NetworkDataSource,
    val debugFeatures: DebugManager
) : CoroutineScope {
    //for indefinitely running things that are a part of this repository
    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val profileDao: UserProfileDao = nonPersistentDB.getUserProfileDao()

    /**
     * Declared after scope and profileDao because async reads coroutineContext, and thus scope,
     * during initialisation, and the block uses profileDao.
     */
    var refreshJob: Job = async(Dispatchers.IO) {
        profileDao.deleteAll()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSession(
        sessionStore: SessionObserver,
        refreshRequested: Boolean
    ): Flow<UserData> {

        // Any other SessionObserver implementation makes this cast throw.
        val loginStateFlow = (sessionStore as SessionStoreImpl).loginState
        // Logged-out states map to null and are dropped, and flatMapLatest cancels the previous
        // user's profile flow when the id changes.
        return loginStateFlow.map {
            (it as? LoggedInState)?.session?.userId
        }.filterNotNull().flatMapLatest {
            observeUserProfile(it, refreshRequested)
        }
    }

    fun observeUserProfile(
        userId: Int,
        refreshRequested: Boolean
    ): Flow<UserData> {

        // emits only errors; the profile itself comes from the database
        val fetchFlow = flow<DataError?> {
            // combine delivers nothing until both flows have emitted, so this early null lets a
            // stored profile show at once; on a refresh nothing is delivered until the fetch
            // succeeds or fails.
            if (!refreshRequested) emit(null)
            // Waits for the current clearing job, so a refresh or read cannot race a pending
            // deleteAll.
            refreshJob.join()
            val localUser = if (!refreshRequested) {
                profileDao.getProfile(userId)
            } else {
                // a refresh drops the stored profile so that it is fetched again
                profileDao.delete(userId)
                null
            }
            // A stored profile ends the fetch flow without a network call, and combine keeps its
            // last value, null.
            if (localUser != null) return@flow

            val networkUser = withContext(Dispatchers.Main) {
                networkDataSource.executor.execute { api -> FetchUserProfile(userId, true)(api) }
            }
            // After the insert, the DAO observation re-emits with the new row, and the null
            // emitted here pairs it with no error.
            if (networkUser is Success) {
                val userProfile = networkUser.value
                // Missing nested data is tolerated: a research interest with a null name gets "",
                // and null stats become a UserStatsModel whose fields are all null.
                val profile = UserProfileModel(
                    userProfile.profile.id,
                    userProfile.profile.first_name,
                    userProfile.profile.middle_initials,
                    userProfile.profile.last_name,
                    userProfile.profile.display_name?.toDisplayText(),
                    userProfile.page?.public_email,
                    userProfile.about,
                    userProfile.departments?.map { DepartmentModel(it) },
                    userProfile.primary_department?.let { DepartmentModel(it) },
                    userProfile.picture,
                    userProfile.research_interests?.map { ri ->
                        ResearchInterestModel(ri.id, ri.name ?: "", null, ri.follower_count, ri.correct_document_count)
                    },
                    userProfile.stats.let { stats ->
                        UserStatsModel(
                            stats?.documents_count,
                            stats?.non_documents_count,
                            stats?.followees_count,
                            stats?.followers_count,
                            stats?.coauthors_count,
                            stats?.percentile_message,
                            stats?.public_mention_count,
                            stats?.current_follows_target
                        )
                    },
                    userProfile.page?.address,
                    userProfile.page?.phone1,
                    userProfile.profile.created_at,
                    userProfile.premium,
                    userProfile.profile.admin,
                    userProfile.can_toggle_admin_permissions
                )
                applyPremiumOverride(profile)
                profileDao.insert(profile)
                emit(null)
            }
            // A stored profile and an error are passed on together in one UserData.
            if (networkUser is Failure) {
                t2_2.o(6, "Failed to load profile for user $userId", null)
                // The error is combined with whatever the DAO holds for this user, which may be
                // null, so callers can get a profile and an error together.
                emit(networkUser.error)
            }
        }

        // distinctUntilChanged skips repeated identical rows, and flowOn moves all upstream work,
        // including the fetch flow, onto the IO dispatcher.
        return profileDao.observeProfile(userId)
            .distinctUntilChanged()
            .combine(fetchFlow) { profile, error -> mapUserData(profile, error) }
            .let { upstream -> flow { upstream.collect(FilteredUserFlow(this)) } }
            .flowOn(Dispatchers.IO)
    }

    fun observeUser(userId: Int, refresh: Boolean): Flow<UserData> =
        flow { refreshUserFlow(this, userId, refresh) }

    suspend fun refreshProfile(userId: Int) = delayedUserFetch(userId)

    fun updateProfile(data: UserProfileModel?) {
        // no profile to store: restart the clearing job
        if (data == null) {

            // Only later joins see the replacement job; a fetch already waiting keeps waiting on
            // the old one.
            refreshJob = async(Dispatchers.IO) {
                profileDao.deleteAll()
            }
            return
        }

        applyPremiumOverride(data)

        //save the profile to memory cache
        launch(Dispatchers.IO) {
            profileDao.insert(data)
        }

        val profileId = data.id
        // This launch and the insert above are independent, so their order is not fixed; because
        // the kept id is the inserted profile's id, the new row is spared by deleteAllExcept
        // either way.
        launch {
            // clear all user data except for current session
            profileDao.deleteAllExcept(profileId)
        }
    }

    fun applyPremiumOverride(profile: UserProfileModel) {
        // A null modeIndex makes the right side null, so no profile matches; for example, with
        // modeIndex 42, a profile with id 42, and ASSUME_ON, premium becomes true.
        if (profile.id == debugFeatures.modeIndex?.toInt()) {

            // Modes other than the two ASSUME values leave premium as the server sent it; the
            // profile object is changed in place.
            when (debugFeatures.premiumMode) {
                PremiumOverrideMode.ASSUME_ON -> {
                    profile.premium = true
                }
                PremiumOverrideMode.ASSUME_OFF -> {
                    profile.premium = false
                }
                else -> {
                }
            }
        }
    }

}
