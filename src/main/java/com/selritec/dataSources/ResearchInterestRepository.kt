package com.selritec.dataSources

import androidx.fragment.app.u_2
import com.selritec.R
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.api.ResearchStatsResponse
import com.selritec.network.api.Tagging
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.ResearchStatsCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.academia.models.ResearchInterestModel
import kotlin.coroutines.CoroutineContext

/**
 * Holds the interests the user follows and allows one running follow or unfollow request per
 * interest id.
 */
class ResearchInterestRepository(
    val networkDataSource: NetworkDataSource,
    val sessionStore: SessionObserver
) : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with the Main dispatcher, so a failing launch does not
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext =
        MainScope().coroutineContext

    /**
     * Insertion order is kept, so snapshots list interests in the order they were followed.
     */
    val followedModels by lazy { LinkedHashMap<Int, ResearchInterestModel>() }
    /**
     * Seeded with a copy, so later changes to followedModels reach collectors only when a new map
     * is set.
     */
    val followedModelsFlow by lazy { MutableStateFlow<Map<Int, ResearchInterestModel>>(followedModels.toMap()) }
    val stateFlow: StateFlow<Map<Int, ResearchInterestModel>> = followedModelsFlow

    /**
     * While an id has an entry here, toggleInterest ignores that id.
     */
    val activeRequests = LinkedHashMap<Int, Job>()

    fun toggleInterest(riModel: ResearchInterestModel, followIt: Boolean) {
        // With no signed-in user this returns before any local state changes.
        val userId = (sessionStore as SessionStoreImpl).getUserId() ?: return
        val riId = riModel.id
        // A request for this interest is still running.
        if (activeRequests.containsKey(riId)) return

        // The local map changes before the network request is launched.
        if (followIt) {
            followedModels[riId] = riModel
            launch {
                publishReaderStatesAction(this@ResearchInterestRepository)
            }
        } else {
            followedModels.remove(riId)
            launch {
                publishReaderStatesAction(this@ResearchInterestRepository)
            }
        }

        val tagging = Tagging(riId)

        // The Job is stored so further toggles of this id are ignored while its entry remains.
        val deferred = launch {
            followToggleAction(
                followIt,
                this@ResearchInterestRepository,
                userId,
                tagging,
                riModel
            )
        }

        activeRequests[riId] = deferred
    }

    /**
     * Returns null both for a logged failure and for any result that is neither Success nor
     * Failure.
     */
    suspend fun fetchResearchStats(id: Int): ResearchStatsResponse? {
        val callFactory = ResearchStatsCall(id)
        when (val result = networkDataSource.executor.execute(callFactory)) {
            is Success -> return result.value
            is Failure -> {
                NetworkErrorLogger.logError(result.error, "Failed to fetch research stats")
                return null
            }
            else -> {
                u_2.w("Failed to handle network response", "Failed to handle network response")
                return null
            }
        }
    }


    /**
     * Shuffled once at construction, so the order stays fixed for this instance but differs
     * between instances.
     */
    val shuffledInterests =
        listOf(
            ExploreTopic(
                R.drawable.ic_stat35,
                R.string.explore_1,
                128,
                ),
            ExploreTopic(
                R.drawable.ic_stat28,
                R.string.explore_2,
                7710,
                ),
            ExploreTopic(
                R.drawable.ic_stat30,
                R.string.explore_3,
                48,
            ),
            ExploreTopic(
                R.drawable.ic_stat4,
                R.string.explore_4,
                1302,
                ),
            ExploreTopic(
                R.drawable.ic_stat16,
                R.string.explore_5,
                498,
                ),
            ExploreTopic(
                R.drawable.ic_stat9,
                R.string.explore_6,
                767,
                ),
            ExploreTopic(
                R.drawable.ic_stat17,
                R.string.explore_7,
                724,
                ),
            ExploreTopic(
                R.drawable.ic_stat3,
                R.string.explore_8,
                803,
                ),
            ExploreTopic(
                R.drawable.ic_stat19,
                R.string.explore_9,
                221,
                ),
            ExploreTopic(
                R.drawable.ic_stat11,
                R.string.explore_10,
                523,
                ),
            ExploreTopic(
                R.drawable.ic_stat23,
                R.string.explore_11,
                400,
                ),
            ExploreTopic(
                R.drawable.ic_stat10,
                R.string.explore_12,
                422,
                ),
            ExploreTopic(
                R.drawable.ic_stat6,
                R.string.explore_13,
                300,
                ),
            ExploreTopic(
                R.drawable.ic_stat1,
                R.string.explore_14,
                2418,
                ),
            ExploreTopic(
                R.drawable.ic_stat13,
                R.string.explore_15,
                534,
                ),
            ExploreTopic(
                R.drawable.ic_stat20,
                R.string.explore_16,
                586,
                ),
        )
            .shuffled()

    /**
     * A fixed-order subset of shuffledInterests; every objectId here also appears there.
     */
    val featuredInterests =
        listOf(
            ExploreTopic(
                R.drawable.ic_stat9,
                R.string.explore_6,
                767,
                ),
            ExploreTopic(
                R.drawable.ic_stat10,
                R.string.explore_12,
                422,
                ),
            ExploreTopic(
                R.drawable.ic_stat17,
                R.string.explore_7,
                724,
                ),
            ExploreTopic(
                R.drawable.ic_stat35,
                R.string.explore_1,
                128,
                ),
            ExploreTopic(
                R.drawable.ic_stat16,
                R.string.explore_5,
                498,
                ),
            ExploreTopic(
                R.drawable.ic_stat19,
                R.string.explore_9,
                221,
                ),
        )

}
