package crashsync

import app.sync.SyncHelper
import com.instabug.early_crash.caching.CrashCache
import com.instabug.early_crash.caching.DeleteCrashAction
import com.instabug.early_crash.network.CrashSendCallback
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import concurrent.ResultFuture
import execution.ExecutionModes
import limits.RateLimiter

/**
 * Hears the answer to one early crash upload of [helper] (kind 5): once the server took crash [id],
 * [callback] gets the answer and [future] the step that drops the crash from the cache; a refusal
 * for the rate limit holds the next uploads back, and the crash stays cached.
 */
internal class EarlyCrashRequestCallbacks(
    private val future: ResultFuture,
    private val helper: SyncHelper,
    private val id: String?,
    private val mode: ExecutionModes.Mode?,
    private val callback: CrashSendCallback?,
    private val kind: Int,
) : NetworkManager.Callbacks {
    override fun onSucceeded(response: RequestResponse) {
        callback?.invoke(response)
        future.set(Runnable {
            if (id != null && mode != null) mode.execute(DeleteCrashAction(helper.advertisingIdClient as CrashCache, id))
        })
    }

    override fun onFailed(error: Throwable) {
        if ((error as? NetworkManager.HttpError)?.response?.responseCode == 429) (helper.userId as RateLimiter).onLimited()
    }
}
