package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The kit's threads: a shared pool for background work, one thread per name for work that must keep
 * its order, a scheduler, and the main thread.
 */
class ThreadExecutor private constructor() {
    val threadPoolExecutor = ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), factory("IBG-pool", true))
    val ioExecutor: ExecutorService = threadPoolExecutor
    val scheduledExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(factory("IBG-scheduler", true))
    val mainExecutor = Executor { main.post(it) }
    /** Runs tasks in order per key (the early-crash cache's operations): the kit's one ordered executor. */
    val orderedExecutor: OrderedExecutor
        get() = app.errors3.InstabugSdk.orderedExecutor()

    init {
        threadPoolExecutor.allowCoreThreadTimeOut(true)
    }

    companion object {
        private val shared by lazy { ThreadExecutor() }
        private val named = ConcurrentHashMap<String, ExecutorService>()
        private val main by lazy { Handler(Looper.getMainLooper()) }

        private fun factory(name: String, daemon: Boolean) = java.util.concurrent.ThreadFactory { task ->
            Thread(task, name).apply { isDaemon = daemon }
        }

        @JvmStatic
        fun getInstance(): ThreadExecutor = shared

        @JvmStatic
        fun execute(task: Runnable) = shared.threadPoolExecutor.execute(task)

        /** Runs [task] on the thread named [name], after what was given to it before. */
        @JvmStatic
        fun execute(name: String, task: Runnable) = getSingleThreadExecutor(name).execute(task)

        @JvmStatic
        fun executeNamed(name: String, task: Runnable) = execute(name, task)

        @JvmStatic
        fun runOrdered(name: String, task: Runnable) = execute(name, task)

        @JvmStatic
        fun runOnExecutor(name: String, task: Runnable) = execute(name, task)

        @JvmStatic
        fun getSingleThreadExecutor(name: String): ExecutorService = singleThreadExecutor(name, true)

        @JvmStatic
        fun getExecutor(name: String): ExecutorService = getSingleThreadExecutor(name)

        /** The one thread for [name], made on first use (as a daemon thread when [daemon] is set). */
        @JvmStatic
        fun singleThreadExecutor(name: String, daemon: Boolean): ExecutorService =
            named.getOrPut(name) { Executors.newSingleThreadExecutor(factory(name, daemon)) }

        @JvmStatic
        fun <T> submit(task: Callable<T>): Future<T> = shared.threadPoolExecutor.submit(task)

        @JvmStatic
        fun <T> runAsync(block: () -> T): Future<T> = submit(Callable(block))

        @JvmStatic
        fun runInBackground(block: () -> Unit) = execute(Runnable(block))

        /** Runs [task] on the main thread. */
        @JvmStatic
        fun post(task: Runnable) {
            main.post(task)
        }

        /** The same as [post]: queues [task] on the main thread. */
        @JvmStatic
        fun enqueue(task: Runnable) = post(task)

        @JvmStatic
        fun postDelayed(task: Runnable, delayMs: Long) {
            main.postDelayed(task, delayMs)
        }
    }
}
