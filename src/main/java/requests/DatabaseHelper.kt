/*
 * Chooses the route for each call at call time from the session interceptor, so signing in or out
 * between calls changes which executor the next call uses. fetchConfig and request only forward to
 * execute.
 */
package requests

import com.selritec.dataSources.DataResult
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.executors.AuthenticatedApiCallLambda
import com.selritec.network.executors.NoAuthRequestRunner
import com.selritec.network.executors.RequestExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs calls on one API interface A: through the authenticated executor while a session exists,
 * else through the no-auth runner, whose API extends A.
 */
class DatabaseHelper<A>(
    private val authenticated: RequestExecutor,
    private val noAuth: NoAuthRequestRunner,
    private val sessionController: NetworkManager2,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(block: suspend (A) -> T): DataResult<T> =
        if (sessionController.interceptor.hasSession()) {
            // The authenticated executor works with untyped results, so the block's value is boxed
            // to Any and the returned DataResult is cast back to T without a check.
            authenticated.executeAuthenticated { api -> block(api as A) as Any } as DataResult<T>
        } else {
            // Only the no-auth branch switches to Dispatchers.IO here.
            withContext(Dispatchers.IO) {
                AuthenticatedApiCallLambda({ api: AcademiaNoAuthApi -> block(api as A) }, noAuth).invoke()
            }
        }

    suspend fun <T> fetchConfig(block: suspend (A) -> T): DataResult<T> = execute(block)

    suspend fun <T> request(block: suspend (A) -> T): DataResult<T> = execute(block)
}
