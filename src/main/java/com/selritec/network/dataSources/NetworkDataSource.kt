/*
 * Acts as the entry point for network work. Most methods build a small call object and hand it to
 * a RequestExecutor made from the same API, logger and session controller. Affiliation saves and
 * deletes fan out as async jobs in a MainScope that the class also exposes as its own
 * CoroutineScope. Those jobs are then joined into one Boolean. The call and flow classes reach
 * back into this object for its executor.
 */
package com.selritec.network.dataSources

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.academia.models.AffiliationModel
import app.academia.models.UniversityAffiliationsModel
import app.debug.DebugManager
import app.deeplink.DebugLogger
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.managers.SessionObserver
import com.selritec.network.NetworkManager2
import com.selritec.network.NetworkModule
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.NotificationReadRequest
import com.selritec.network.api.TrackingTokenRequest
import com.selritec.network.executors.RequestExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import java.util.Date
import kotlin.coroutines.CoroutineContext

class NetworkDataSource(
    debugLogger: DebugLogger,
    sessionStore: SessionObserver,
    debugFeatures: DebugManager,
    networkSessionController: NetworkManager2,
    api: AcademiaApi
) : CoroutineScope {

    /**
     * Runs the fan-out async jobs. Its context is also this class's coroutineContext, so both
     * share one Job on Dispatchers.Main.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Internal so the call and flow classes in this package run requests through this same
     * executor.
     */
    internal val executor = RequestExecutor(debugLogger, networkSessionController, api)

    val academiaApi = api

    /**
     * Uses the session controller's cache and interceptor, so requests sent with this client share
     * them.
     */
    val httpClient =
        NetworkModule.createHttpClient(
            networkSessionController.cache,
            networkSessionController.interceptor
        )

    suspend fun sendTrackingToken(token: String, uri: Uri) {
        val trackingRequest: TrackingTokenRequest =
            TrackingTokenRequest(
                uri.toString(),
                token
            )
        // The call object's invoke is passed as a function reference. A Failure is only logged,
        // and the caller gets no outcome back.
        with(executor.execute(TrackingTokenCall(trackingRequest)::invoke)) {
            when (this) {
                is Failure -> {
                    NetworkErrorLogger.logError(
                        this.error,
                        "Tracking set is unsuccessful"
                    )
                }
                is Success -> {}
                else -> {}
            }
        }
    }

    fun liveDataForRange(
        userId: Int,
        startDate: Date,
        endDate: Date
    ): LiveData<Any?> {
        // Wraps the analytics flow in a flow builder and converts it to LiveData, which runs it
        // while observed.
        return flow<Any?> { emitAll(AnalyticsFlow(userId, startDate, endDate)) }.asLiveData()
    }


    suspend fun sendItemsBatch(realUserId: Long, model: UniversityAffiliationsModel): Boolean {

        // Starts one async save per affiliation so they run concurrently, each given this data
        // source and the user id.
        val jobs = model.affiliations.map { universityAffiliation ->
            scope.async {
                SaveUniversityAffiliation(universityAffiliation as AffiliationModel, this@NetworkDataSource, realUserId)()
            }
        }

        // Returns true only when every save returned true, and an empty affiliation list gives
        // true. If any job fails, awaitAll rethrows the failure.
        return jobs.awaitAll().all { it }
    }

    suspend fun fetchHomeFeed(earliestAt: Long?, forceRefresh: Boolean) =
        executor.execute(FetchHomeFeed(FEED_PAGE_SIZE, earliestAt, forceRefresh)::invoke)

    suspend fun getAlgorithmicNewsfeed(earliestTime: Long?, earliestScore: Float?, forceRefresh: Boolean) =
        executor.execute(GetAlgorithmicNewsfeedCall(earliestTime, earliestScore, forceRefresh))

    suspend fun getBiography() = executor.execute(BiographyRequest)

    fun unseenReaders() = UnseenReadersFlow(this)()

    suspend fun markNotificationsRead(request: NotificationReadRequest) = executor.execute(NotificationReadCall(request))

    suspend fun fetchNotificationHistory(cursor: Long?) = executor.execute(FetchNotifications(cursor)::invoke)

    /**
     * Deletes each affiliation id concurrently and returns true only when every deletion reports
     * true. An empty set returns true without starting any job.
     */
    suspend fun awaitAllSucceeded(ids: Set<Long>): Boolean {
        val jobs = ids
            .map { id -> scope.async { DeleteUniversityAffiliation(this@NetworkDataSource, id)() } }
        val results = jobs.awaitAll()
        return results.all { it }
    }

    companion object {
        /** News items asked for per page of the home feed. */
        const val FEED_PAGE_SIZE = 20
    }
}
