package app.executor

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Executor that guarantees execution order by key. Tasks scheduled with the same key will be run
 * in the order in which executeByKey was called, but tasks for distinct keys may be run
 * concurrently. Execution order for tasks with different keys is undefined. Tasks without a key
 * may run at any time.
 */
class OrderedExecutor(@JvmField val threadPool: ThreadPoolExecutor) : ExecutorService {
    /**
     * Every read and write of this map in this class and in ExecutorTask happens under the
     * "OrderedExecutor" lock.
     */
    @Volatile
    @JvmField
    var keyQueues: LinkedHashMap<String, Queue<Runnable>> = LinkedHashMap()

    /**
     * Like execute but ensures that tasks for the same key execute in order.
     */
    fun executeByKey(key: String, command: Runnable?) {
        // If no queue exists for the key, an empty one is created and the task is sent to the pool
        // at once. While a queue exists, the task is appended to it and later polled by the
        // running task's finally. Example: A, B and C with one key: A runs while B and C wait; A's
        // end runs B, B's end runs C, and C's end finds the queue empty and removes it.
        val task: ExecutorTask
        var newQueue = false
        synchronized("OrderedExecutor") {
            var queue = keyQueues[key]
            if (queue == null) {
                keyQueues[key] = LinkedList()
                queue = keyQueues[key]
                newQueue = true
            }
            task = ExecutorTask(this, key, command, queue)
            if (!newQueue) {
                // An existing queue means a task for this key is running; line up behind it.
                val list = queue as LinkedList<Runnable>?
                if (list != null) {
                    if (keyQueues[key] == null) {
                        keyQueues[key] = list
                        execute(task)
                    } else {
                        list.offerLast(task)
                    }
                }
            }
        }
        // Submitted after the lock is released, so the shared monitor is not held during execute.
        if (newQueue) {
            execute(task)
        }
    }

    @Throws(InterruptedException::class)
    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return threadPool.awaitTermination(timeout, unit)
    }

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> {
        return threadPool.invokeAll(tasks)
    }

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>, timeout: Long, unit: TimeUnit): MutableList<Future<T>> {
        return threadPool.invokeAll(tasks, timeout, unit)
    }

    @Throws(ExecutionException::class, InterruptedException::class)
    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>): T {
        return threadPool.invokeAny(tasks)
    }

    @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>, timeout: Long, unit: TimeUnit): T {
        return threadPool.invokeAny(tasks, timeout, unit)
    }

    override fun isShutdown(): Boolean {
        return threadPool.isShutdown
    }

    override fun isTerminated(): Boolean {
        return threadPool.isTerminated
    }

    override fun shutdown() {
        threadPool.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return threadPool.shutdownNow()
    }

    override fun <T : Any?> submit(task: Callable<T>): Future<T> {
        return threadPool.submit(task)
    }

    override fun submit(runnable: Runnable): Future<*> {
        return threadPool.submit(runnable)
    }

    override fun <T : Any?> submit(task: Runnable, result: T): Future<T> {
        return threadPool.submit(task, result)
    }

    /**
     * Goes straight to the pool with no per-key ordering.
     */
    override fun execute(command: Runnable) {
        threadPool.execute(command)
    }

    /** The same as [executeByKey]. */
    fun execute(key: String, command: Runnable) = executeByKey(key, command)

    /** The same as [executeByKey] (the session replay monitor's writes). */
    fun trigger(key: String, command: Runnable) = executeByKey(key, command)

    /**
     * Like submit but with key guarantees from [executeByKey].
     */
    fun <T> submitByKey(key: String, c: Callable<T>): FutureTask<T> {
        // The FutureTask gives the caller the result while the work is still sequenced by key.
        val task = FutureTask(c)
        executeByKey(key, task)
        return task
    }
}
