/*
 * Zero-argument function that, on each call, returns whatever
 * ThreadExecutor.getSingleThreadExecutor gives for the "v3-session" name; INSTANCE is the shared
 * provider.
 */
package app.lifecycle

import app.executor.ThreadExecutor
import java.util.concurrent.Executor

class SessionExecutorProvider : () -> Executor {

    override fun invoke(): Executor {
        val executor: Executor = ThreadExecutor.getSingleThreadExecutor("v3-session")
        return executor
    }

    companion object {
        @JvmField
        val INSTANCE = SessionExecutorProvider()
    }
}
