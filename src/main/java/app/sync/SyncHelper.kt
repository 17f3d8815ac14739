package app.sync
import android.content.Context
import android.util.Log
import java.io.IOException

/**
 * Each constructor fills the four slots with different objects, and each method casts them for one
 * kind. Calling a method on an instance built for another kind fails with a ClassCastException.
 */
class SyncHelper {

    // Selects which of the behaviours below this instance performs.
    @JvmField
    val kind: Int

    @JvmField
    var advertisingIdClient: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var userId: Any? = null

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

    fun hasNetworkStatePermission(context: Context): Boolean {
        // The check runs once and the result is cached in "extra", so a permission change later in
        // the process is not seen. A value of 0 is PERMISSION_GRANTED; log level 3 is DEBUG.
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

    fun hasWakeLockPermission(context: Context): Boolean {
        // Same one-time caching as above, stored in "target".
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
     * Slot order differs from the first constructor: "first" goes to userId.
     */
    constructor(first: Any?, second: Any?, third: Any?, list: List<*>?, kind: Int) {
        this.kind = kind
        userId = first
        advertisingIdClient = second
        target = third
        extra = list
    }
}
