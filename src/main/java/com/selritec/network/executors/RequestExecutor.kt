/*
 * Runs API calls on the IO dispatcher with up to three attempts and turns the outcome into a
 * Success or a Failure. executeAuthenticated, and the typed execute wrapper, first park the caller
 * until the interceptor has a session, then pass the block to executeWithRetry. executeWithRetry
 * sorts each exception and asks shouldRetry whether to try again. shouldRetry pauses and retries
 * 5xx responses; on a 401 it may clear the session, then retries at once or parks until a session
 * returns. Parked continuations wait in pendingResumes until resume runs on an emission from the
 * user id or session version flow.
 */
package com.selritec.network.executors

import androidx.fragment.app.u_2
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.OtherError
import com.selritec.dataSources.Success
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.network.NetworkManager2
import com.selritec.network.SessionVersion
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.AuthenticationSession
import com.soldebex.pdf.controls.t2_2
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashSet
import java.util.TreeSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.deeplink.DebugLogger
import retrofit2.HttpException

class RequestExecutor(
    private val debugLogger: DebugLogger,
    private val sessionController: NetworkManager2,
    private val payload: Any?,
) : CoroutineScope {
    private val MAX_RETRY_ATTEMPTS = 3
    private val RETRY_INTERVAL_MS = 5_000L

    /**
     * MainScope gives a SupervisorJob with Dispatchers.Main, so the collectors launched in init
     * run on the main thread, and one failing does not cancel the other.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    private val ioDispatcher = Dispatchers.IO

    init {
        // Launch collectors for user and version flows.
        launch  { sessionController.userIdFlow.collect { resume() } }
        launch  { sessionController.versionFlow.collect { resume() } }
    }

    /**
     * Holds callers suspended while no session exists; each is resumed exactly once by resume and
     * removed at that point.
     */
    private val pendingResumes = mutableListOf<CancellableContinuation<Boolean>>()

    /**
     * Generic API call
     */
    private suspend fun executeWithRetry(
        block: suspend (payload: Any?) -> Any
    ): DataResult<Any> {

        // The loop exits only by returning: Success on the first call that does not throw, Failure
        // once retrying stops.
        var exception: Exception
        var attempt = 0
        while (true) {
            attempt += 1
            try {
                // withContext rethrows the block's exception here, so any failure on the IO thread
                // reaches the catch below.
                return Success(
                    // Run the call on the IO dispatcher.
                    withContext(ioDispatcher) {
                        block(payload)
                    })
            } catch (e: Exception) {
                exception = e
            }
            // Retrofit HTTP status errors become HttpResponseError, IO and connection problems
            // become NetworkError, and everything else, including cancellation, becomes
            // OtherError.
            val error = when (exception) {
                is HttpException -> {
                    HttpResponseError(exception)
                }

                is IOException -> {
                    NetworkError(exception)
                }

                else -> {
                    OtherError(exception.message, exception)
                }
            }
            debugLogger.print(
                LogTag.NETWORK_MODEL,
                "error: $error"
            )

            if (error is OtherError) {
                when (error.cause) {
                    is CancellationException -> {
                        t2_2.o(6, "Network job cancelled $error $block", null)
                    }
                    else -> {
                        t2_2.f("Unexpected error $error $block", error.cause)
                    }
                }
            }
            // Because || short-circuits, shouldRetry is skipped on the third attempt. With three
            // 500 responses, attempts one and two each wait 5 s, and attempt three returns Failure
            // without a further delay.
            if ((attempt >= MAX_RETRY_ATTEMPTS) || !shouldRetry(exception)) {
                t2_2.o(6, "call failed attempt:${attempt} $error", null)
                return Failure(error)
            }
            debugLogger.print(LogTag.NETWORK_MODEL,"retrying call")
        }
    }

    /**
     * Returns true to try the call again; it may suspend for the retry delay or until a session
     * exists.
     */
    private suspend fun shouldRetry(
        e:Exception
    ): Boolean {
        debugLogger.print(LogTag.NETWORK_MODEL,"awaitRetry $e")
        if (e !is HttpException) {
            return false
        }
        val requestUrl = (e.response()?.raw()?.request?.url)
        val requestHeaders = (e.response()?.raw()?.request?.headers)
        // Only header names are logged, values may hold session cookies and tokens
        t2_2.n("awaitRetry $requestUrl headers: ${requestHeaders?.names()}", null, 6)
        // retry auth errors
        if (e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            debugLogger.print(LogTag.NETWORK_MODEL,"awaiting reauthorization")
            // Reads the SessionVersion tag carried by the failed request, so the 401 can be tied
            // to the session it was sent under.
            val callVersion = e.response()?.raw()?.request?.tag(
                SessionVersion::class.java
            )?.version
            // The request behind the prior response, when OkHttp followed a redirect or an auth
            // challenge, is checked for the headers a session needs.
            val caller = e.response()?.raw()?.priorResponse?.request

            if (caller != null) {
                // Case-insensitive ordering lets a header sent as "x-csrf-token" still count as
                // present.
                val headerNames: MutableSet<String> =
                    TreeSet(String.CASE_INSENSITIVE_ORDER)
                for (i in 0 until caller.headers.size) {
                    headerNames.add(caller.headers.name(i))
                }
                val requiredHeaders = Collections.unmodifiableSet(headerNames)
                val missing = HashSet<String>()
                if ("X-CSRF-Token" !in requiredHeaders) {
                    missing += "X-CSRF-Token"
                }
                // Keeps only cookie names: "a=1; b=2" splits to "a=1" and " b=2", which become
                // {"a", "b"}.
                val cookiesDebug: Set<String>? = (caller.headers["cookie"])?.split(";")?.map {
                    it.split("=").first().trim()
                }?.toSet()
                val requiredCookies = AuthenticationSession.PERSISTENT_AUTH_COOKIES.toSet()
                for (requiredCookie in requiredCookies) {
                    if (cookiesDebug != null && cookiesDebug.contains(requiredCookie)) {
                        continue
                    }
                    missing += requiredCookie
                }
                if (missing.isNotEmpty()) {
                    val message =
                        "Missing required headers/cookies:${missing.joinToString(",", "[", "]")}, ${caller.url}"
                    u_2.w(message, message)
                }
            }

            val currentVersion = sessionController.sessionVersion
            t2_2.n("onCallAuthError call version: $callVersion current version: $currentVersion", null, 6)
            // The session is cleared only when the failed call used the current version, so a late
            // 401 from an older session leaves a newer one alone.
            if (callVersion != null && callVersion == sessionController.sessionVersion) {
                sessionController.clearSession()
                sessionController.authErrorReference?.invoke()
            }
            if (callVersion != null && callVersion == sessionController.sessionVersion) {
                t2_2.n("invoking authErrorCallback ${e.response()?.raw()?.request?.url}", e, 4)
            }
            // If a session already exists, the call is retried at once. Otherwise the caller
            // parks, and the Boolean passed to resume, whether a session then exists, decides the
            // retry.
            if (sessionController.interceptor.hasSession()) {
                return true
            } else {
                val continuation = suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
                    pendingResumes.add(cancellableContinuation)
                }
                return continuation
            }
        }
        else if (e.code() in HttpURLConnection.HTTP_INTERNAL_ERROR..599) {
            // Covers status codes 500 through 599; the fixed pause spaces out the attempts.
            debugLogger.print(LogTag.NETWORK_MODEL,"retrying server error")
            delay(RETRY_INTERVAL_MS)
            return true
        }
        return false
    }

    /**
     * A caller with no session waits for the next flow emission; the resumed Boolean is ignored,
     * and the call proceeds even if no session arrived.
     */
    suspend fun executeAuthenticated(
        block: suspend (payload: Any?) -> Any
    ): DataResult<Any> {
        if (!sessionController.interceptor.hasSession()) {
            // continue after session starts
            t2_2.o(6, "Authenticated request without a session", null)
            suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
                pendingResumes.add(cancellableContinuation)
            }
        }
        if (!sessionController.interceptor.hasSession()) {
            u_2.w("Request execution resumed without a session", "Request execution resumed without a session")
        }
        // The retry loop runs on the main dispatcher, while each individual call still switches to
        // IO inside executeWithRetry.
        return withContext(Dispatchers.Main) {
            executeWithRetry(block)
        }
    }

    /**
     * Runs block authenticated on the main API held as payload; the result keeps block's type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(block: suspend (AcademiaApi) -> T): DataResult<T> =
        executeAuthenticated { api -> block(api as AcademiaApi) as Any } as DataResult<T>

    /**
     * Drains every parked continuation in FIFO order, handing each the session state as it stands
     * at this moment.
     */
    private fun resume() {
        while (pendingResumes.isNotEmpty()) {
            pendingResumes.removeAt(0).resume(sessionController.interceptor.hasSession())
        }
    }
}
