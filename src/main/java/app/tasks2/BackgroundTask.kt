/*
 * Runs one small action picked by the integer task id when executed on a thread or executor. Id 27
 * marks the push token as sent. Id 28 reads the crash configurations and checks whether the
 * crash-sent callback is enabled, and any exception is caught and passed on with a tag and
 * message. Other ids do nothing.
 */
package app.tasks2

import core.util.CoreUtils
import crashcallbacks.CallbackRegistry
import crashcallbacks.CrashConfigurations
import crashcallbacks.CrashSentCallback
import crashcallbacks.CrashServiceLocator

@Suppress("UNCHECKED_CAST")
class BackgroundTask(val taskId: Int) : Runnable {

    /**
     * The owner argument is accepted but ignored, so only the id decides behaviour.
     */
    constructor(owner: Any?, taskId: Int) : this(taskId)

    override fun run() {
        when (taskId) {
            27 -> {
                CoreUtils.setPushTokenSent(true)
            }

            28 -> {
                runCatching {
                    val callback = CrashSentCallback.INSTANCE
                    // If the locator returns another type, this cast throws and runCatching
                    // catches it.
                    val configurations = CrashServiceLocator.getConfigurations() as CrashConfigurations
                    if ((if (configurations.isOnCrashSentCallbackEnabled) callback else null) != null) {
                        val registry = CallbackRegistry.INSTANCE
                    }
                }.exceptionOrNull()?.let { throwable ->
                    com.bumptech.glide.d_2.h(
                        "IBG-CR",
                        "Something went wrong while calling OnCrashSentCallback",
                        throwable
                    )
                }
            }
        }
    }
}
