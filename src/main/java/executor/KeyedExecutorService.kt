/*
 * Adapts an OrderedExecutor to the ExecutorService interface for one fixed key. Only execute and
 * the Callable form of submit go through the delegate's key-aware methods. Everything else,
 * including invokeAll, invokeAny, the Runnable forms of submit and the status queries, goes
 * straight to the delegate's threadPool and carries no key.
 */
package executor

import app.executor.OrderedExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class KeyedExecutorService(
    private val delegate: OrderedExecutor,
    private val key: String
) : ExecutorService {

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
        delegate.threadPool.awaitTermination(timeout, unit)

    override fun execute(command: Runnable) {
        // Every command passed here is tagged with this instance's key, so the delegate, not the
        // pool, decides how it is scheduled.
        delegate.executeByKey(key, command)
    }

    override fun <T: Any?> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> =
        delegate.threadPool.invokeAll(tasks)

    override fun <T: Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): MutableList<Future<T>> =
        delegate.threadPool.invokeAll(tasks, timeout, unit)

    override fun <T: Any?> invokeAny(tasks: MutableCollection<out Callable<T>>): T =
        delegate.threadPool.invokeAny(tasks)

    override fun <T: Any?> invokeAny(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): T =
        delegate.threadPool.invokeAny(tasks, timeout, unit)

    override fun isShutdown(): Boolean =
        delegate.threadPool.isShutdown

    override fun isTerminated(): Boolean =
        delegate.threadPool.isTerminated

    /**
     * Shutdown goes through the delegate itself. shutdownNow and the termination queries act
     * directly on the delegate's whole pool, not only on work for this key.
     */
    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> =
        delegate.threadPool.shutdownNow()

    /**
     * Both Runnable submit forms skip executeByKey, so their tasks reach the pool without the key.
     */
    override fun submit(task: Runnable): Future<*> =
        delegate.threadPool.submit(task)

    override fun <T: Any?> submit(task: Runnable, result: T): Future<T> =
        delegate.threadPool.submit(task, result)

    /**
     * Callables are the only submissions whose Future comes from the delegate's keyed path.
     */
    override fun <T: Any?> submit(task: Callable<T>): Future<T> =
        delegate.submitByKey(key, task)
}
