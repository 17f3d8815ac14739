package app.sync
import android.content.Context
import android.util.Log
import actions.SimpleTask
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TimeUtils
import concurrent.ResultFuture
import crashsync.EarlyCrashRequestCallbacks
import execution.ExecutionModes
import limits.RateLimiter
import logging.ResultLogger
import network.Request2
import org.json.JSONObject
import tasks.DeferredTask
import java.io.IOException

/**
 * Holds four untyped slots whose meaning depends on which constructor filled them; kind records
 * the constructor's code, and the early-crash constructor sets it to 9.
 */
class SyncHelper {

    // Selects which of the behaviours below this instance performs.
    @JvmField
    val kind: Int

    /**
     * Receives the first constructor argument, the second argument of the list constructor, or the
     * crash cache in the early-crash constructor.
     */
    @JvmField
    var advertisingIdClient: Any? = null

    /**
     * Caches the wake-lock permission result, or holds the crash request builder that
     * uploadEarlyCrash casts it to.
     */
    @JvmField
    var target: Any? = null

    /**
     * Caches the network-state permission result, or holds a list or the NetworkManager that sends
     * early-crash requests.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds the RateLimiter that syncEarlyCrash and uploadEarlyCrash consult and update.
     */
    @JvmField
    var userId: Any? = null

    /**
     * Arguments fill advertisingIdClient, target, extra and userId in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        advertisingIdClient = first
        target = second
        extra = third
        userId = fourth
    }

    private fun onFetchStarted() {
    }

    private fun onUploadStarted() {
    }

    private fun onFetchFailure(exception: IOException?) {
    }

    private fun onUploadFailure(exception: IOException?) {
    }

    /**
     * The permission is checked only on the first call, while extra is null, and the Boolean is
     * stored in extra for later calls. A result of 0 from the check means granted, giving true.
     * The debug message is logged only when access is denied and debug-level logging (3) is
     * enabled for the tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if (extra as Boolean? == null) {
            extra = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(extra as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return extra as Boolean
    }

    /**
     * Same caching as hasNetworkStatePermission, but the result is stored in target.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (target as Boolean? == null) {
            target = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(target as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return target as Boolean
    }

    /**
     * The slot order differs from the first constructor: first goes to userId and the list goes to
     * extra.
     */
    constructor(first: Any?, second: Any?, third: Any?, list: List<*>?, kind: Int) {
        this.kind = kind
        userId = first
        advertisingIdClient = second
        target = third
        extra = list
    }

    internal constructor(
        cacheHandler: com.instabug.early_crash.caching.CrashCache,
        requestFactory: com.instabug.early_crash.network.CrashRequestBuilder?,
        networkManager: NetworkManager?,
        rateLimiter: RateLimiter?
    ) {
        kind = 9
        advertisingIdClient = cacheHandler
        target = requestFactory
        extra = networkManager
        userId = rateLimiter
    }

    internal fun syncEarlyCrash(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionModes.Mode,
        callback: com.instabug.early_crash.network.CrashSendCallback?
    ): Runnable? {
        // While rate limited, a DeferredTask carrying the id and mode is returned and nothing is
        // uploaded. Otherwise the caller blocks until the upload future holds a Runnable.
        val result = runCatching<Runnable> {
            if ((userId as RateLimiter).isRateLimited()) {
                DeferredTask(this, 17, id, cacheExecMode)
            } else {
                uploadEarlyCrash(id, jsonObject, cacheExecMode, callback).delegate.get() as Runnable
            }
        }
        ResultLogger.logIfFailed(result, "Error while syncing early crashes", true)
        // Any exception, including a failed cast or interrupted get, yields null after logging.
        return if (result.exceptionOrNull() != null) null else result.getOrNull()
    }

    internal fun uploadEarlyCrash(
        id: String?,
        jsonObject: JSONObject?,
        cacheExecMode: ExecutionModes.Mode?,
        callback: com.instabug.early_crash.network.CrashSendCallback?
    ): ResultFuture {
        val future = ResultFuture()
        // When the builder returns null, no request is sent and the last request time stays
        // unchanged.
        val request = (target as com.instabug.early_crash.network.CrashRequestBuilder).run(jsonObject) as Request2?
        if (request != null) {
            (userId as RateLimiter).setLastRequestTime(TimeUtils.currentTimeMillis())
            val requestCallbacks = EarlyCrashRequestCallbacks(future, this, id, cacheExecMode, callback, 5)
            (extra as NetworkManager).doRequestOnSameThread(1, request, requestCallbacks)
        }
        // If the request callbacks have not completed the future, it gets a fallback task, so the
        // blocking get in syncEarlyCrash always has a value.
        if (!future.isDone) {
            future.set(SimpleTask(18))
        }
        return future
    }
}
