/*
 * Uploads the stored push token as a POST to /push_token, but only when the uploader was built
 * with enabled set to true. BackgroundTask(27), which sets the sent flag back to true, is wrapped
 * in the callback passed to the network call.
 */
package app.tasks2

import com.instabug.library.networkv2.NetworkManager
import app.core.dispatch.CallbackAdapter
import session2.SessionProviders
import app.task3.Task2
import core.util.CoreUtils
import network.RequestBuilder
import network.RequestHeader

class PushTokenUploader(enabled: Boolean) : Task2 {
    val enabled: Boolean

    init {
        this.enabled = enabled
    }

    override fun run() {
        if (!enabled) {
            return
        }
        // The flag is cleared before the token check, so a missing or blank token leaves it false.
        CoreUtils.setPushTokenSent(false)
        val token: String? = com.instabug.library.settings.a.s()
        // A null, empty or whitespace-only token skips the request entirely.
        if (token != null && !token.isBlank()) {
            val callback = CallbackAdapter(BackgroundTask(27), 2)

            val builder = RequestBuilder()
            builder.requestMethod = "POST"
            builder.endpoint = "/push_token"
            builder.addParameter(RequestHeader("push_token", token))

            val request = builder.build()
            val sessionProviders = SessionProviders

            val executor = NetworkManager.newInstance()

            executor.doRequestOnSameThread(
                1,
                request,
                callback
            )
        }
    }
}
