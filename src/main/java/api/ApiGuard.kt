package api

import android.util.Log

/** Runs a public API call of the kit so that its failure is logged and never reaches the app. */
object ApiGuard {
    @JvmStatic
    fun execute(apiName: String, action: Runnable) {
        try {
            action.run()
        } catch (e: Exception) {
            Log.e("IBG-Core", "$apiName failed", e)
        }
    }
}
