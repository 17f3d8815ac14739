/*
 * Runs cache operations on one keyed lane of an ordered executor: post queues a callback and
 * returns at once, while execute submits an operation and waits for its result.
 */
package app.crash.cache

import app.executor.OrderedExecutor
import com.instabug.early_crash.OpRunnable as a
import com.instabug.library.datahub.g_2

internal class EarlyCrashCache(private val executor: OrderedExecutor) : CacheOperations {

    override fun post(callback: () -> Unit) {
        executor.executeByKey(OPERATION_EXECUTOR_KEY, a(2, callback))
    }

    /**
     * Blocks the calling thread on get() until the submitted operation yields its value, which is
     * then cast unchecked to T.
     */
    override fun <T> execute(op: () -> T?): T? {
        val taskKey = OPERATION_EXECUTOR_KEY
        @Suppress("UNCHECKED_CAST")
        return executor.submitByKey(taskKey, g_2(1, op)).get() as T?
    }

    companion object {
        private const val OPERATION_EXECUTOR_KEY = "early-crashes-cache-op-exec"
    }
}
