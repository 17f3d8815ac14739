/*
 * Supplies a new EarlyCrashCache on each call, backed by the ordered executor from
 * ThreadExecutor.getInstance().
 */
package app.crash.cache

import app.executor.ThreadExecutor

internal object ExecutorProvider : () -> EarlyCrashCache {
    override fun invoke(): EarlyCrashCache {
        val execExecutor = ThreadExecutor.getInstance().orderedExecutor
        return EarlyCrashCache(execExecutor)
    }
}
