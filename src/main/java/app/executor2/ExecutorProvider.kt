/*
 * Asks the thread executor for its single-thread executor named v3-session.
 */
package app.executor2

import app.executor.ThreadExecutor
import java.util.concurrent.Executor

object ExecutorProvider : () -> Executor {
    override fun invoke(): Executor = ThreadExecutor.getSingleThreadExecutor("v3-session")
}
