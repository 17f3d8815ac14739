/*
 * Keeps the followed research interests in a map and lets callers follow or unfollow them,
 * exposing snapshots through a StateFlow. Its coroutines run in MainScope's context.
 * toggleInterest changes the local map at once, launches a publish of the new state, then launches
 * the network follow or unfollow and records that job by interest id, so later toggles for the
 * same id are ignored while the entry exists. It also fetches research stats and supplies two
 * fixed lists of explore topics, one of them shuffled.
 */
package com.selritec.dataSources

import androidx.fragment.app.u_2
import com.selritec.R
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.api.ResearchStatsResponse
import com.selritec.network.api.Tagging
import com.selritec.dataSources.explore.ExploreTopic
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

class ResearchInterestRepository(
    val networkDataSource: NetworkDataSource,
    val sessionStore: SessionObserver
) : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so launches here start on the main
     * thread and one failing child does not cancel the others.
     */
    override val coroutineContext: CoroutineContext =
        MainScope().coroutineContext

    /**
     * Insertion order is kept, so snapshots list interests in the order they were followed. The
     * first read starts loading the signed-in user's followed interests (ReaderStateProvider).
     */
    @Suppress("UNCHECKED_CAST")
    val followedModels by lazy { ReaderStateProvider(this, 0)() as LinkedHashMap<Int, ResearchInterestModel> }
    /**
     * toMap copies the map, so later changes to followedModels do not alter this initial value.
     */
    val followedModelsFlow by lazy { MutableStateFlow<Map<Int, ResearchInterestModel>>(followedModels.toMap()) }
    /**
     * Initializing this reads followedModelsFlow, which forces both lazy values, so the followed
     * interests start loading while the repository is being constructed.
     */
    val stateFlow: StateFlow<Map<Int, ResearchInterestModel>> = followedModelsFlow

    /**
     * Keyed by interest id; while a key is present, toggleInterest ignores that interest.
     */
    val activeRequests = LinkedHashMap<Int, Job>()

    fun toggleInterest(riModel: ResearchInterestModel, followIt: Boolean) {
        // Does nothing when no user id is available; the cast requires a SessionStoreImpl.
        val userId = (sessionStore as SessionStoreImpl).getUserId() ?: return
        val riId = riModel.id
        // A request for this interest is still running.
        if (activeRequests.containsKey(riId)) return

        // The local map changes before the network call, and the publish runs as its own coroutine
        // rather than inline.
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

        // Tagging carries only the interest id.
        val tagging = Tagging(riId)

        val deferred = launch {
            followToggleAction(
                followIt,
                this@ResearchInterestRepository,
                userId,
                tagging,
                riModel
            )
        }

        // Storing the job under the id is what blocks repeat toggles for this interest.
        activeRequests[riId] = deferred
    }

    /**
     * Returns the stats on success and null for a logged failure or any other result, so callers
     * cannot tell those cases apart by the return value.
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
                // Any result that is neither Success nor Failure also ends in null.
                u_2.w("Failed to handle network response", "Failed to handle network response")
                return null
            }
        }
    }


    /**
     * Sixteen topics, shuffled once when the repository is built, so their order differs between
     * instances but stays fixed for each one.
     */
    val shuffledInterests =
        listOf(
            ExploreTopic(
                objectId = 128,
                drawableId = R.drawable.ic_stat35,
                nameRes = R.string.explore_1,

                ),
            ExploreTopic(
                objectId = 7710,
                drawableId = R.drawable.ic_stat28,
                nameRes = R.string.explore_2,

                ),
            ExploreTopic(
                objectId = 48,
                drawableId = R.drawable.ic_stat30,
                nameRes = R.string.explore_3,
            ),
            ExploreTopic(
                objectId = 1302,
                drawableId = R.drawable.ic_stat4,
                nameRes = R.string.explore_4,

                ),
            ExploreTopic(
                objectId = 498,
                drawableId = R.drawable.ic_stat16,
                nameRes = R.string.explore_5,

                ),
            ExploreTopic(
                objectId = 767,
                drawableId = R.drawable.ic_stat9,
                nameRes = R.string.explore_6,

                ),
            ExploreTopic(
                objectId = 724,
                drawableId = R.drawable.ic_stat17,
                nameRes = R.string.explore_7,

                ),
            ExploreTopic(
                objectId = 803,
                drawableId = R.drawable.ic_stat3,
                nameRes = R.string.explore_8,

                ),
            ExploreTopic(
                objectId = 221,
                drawableId = R.drawable.ic_stat19,
                nameRes = R.string.explore_9,

                ),
            ExploreTopic(
                objectId = 523,
                drawableId = R.drawable.ic_stat11,
                nameRes = R.string.explore_10,

                ),
            ExploreTopic(
                objectId = 400,
                drawableId = R.drawable.ic_stat23,
                nameRes = R.string.explore_11,

                ),
            ExploreTopic(
                objectId = 422,
                drawableId = R.drawable.ic_stat10,
                nameRes = R.string.explore_12,

                ),
            ExploreTopic(
                objectId = 300,
                drawableId = R.drawable.ic_stat6,
                nameRes = R.string.explore_13,

                ),
            ExploreTopic(
                objectId = 2418,
                drawableId = R.drawable.ic_stat1,
                nameRes = R.string.explore_14,

                ),
            ExploreTopic(
                objectId = 534,
                drawableId = R.drawable.ic_stat13,
                nameRes = R.string.explore_15,

                ),
            ExploreTopic(
                objectId = 586,
                drawableId = R.drawable.ic_stat20,
                nameRes = R.string.explore_16,

                ),
        )
            .shuffled()

    /**
     * Six topics in a fixed order, each also present in shuffledInterests with the same drawable
     * and name.
     */
    val featuredInterests =
        listOf(
            ExploreTopic(
                objectId = 767,
                drawableId = R.drawable.ic_stat9,
                nameRes = R.string.explore_6,

                ),
            ExploreTopic(
                objectId = 422,
                drawableId = R.drawable.ic_stat10,
                nameRes = R.string.explore_12,

                ),
            ExploreTopic(
                objectId = 724,
                drawableId = R.drawable.ic_stat17,
                nameRes = R.string.explore_7,

                ),
            ExploreTopic(
                objectId = 128,
                drawableId = R.drawable.ic_stat35,
                nameRes = R.string.explore_1,

                ),
            ExploreTopic(
                objectId = 498,
                drawableId = R.drawable.ic_stat16,
                nameRes = R.string.explore_5,

                ),
            ExploreTopic(
                objectId = 221,
                drawableId = R.drawable.ic_stat19,
                nameRes = R.string.explore_9,

                ),
        )

}
