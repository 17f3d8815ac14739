/*
 * Holds one outcome behind a latch of one count, and complete is the only path that sets it, so
 * set, setException, cancel and the setFuture listener race for it and only the first one wins.
 * Listeners added while pending wait in a list and run once on their executors after completion,
 * while listeners added later run at once. get blocks on the latch, then returns the value or
 * throws for a Failure or a Cancellation.
 */
package futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future completed from outside: with a value, a failure, or the outcome of another future.
 * [value] is null while pending, then the result, a [Failure] or a [Cancellation].
 */
class SettableFuture<V> : ListenableFuture<V> {
    class Failure(@JvmField val error: Throwable)

    @Volatile
    @JvmField
    var value: Any? = null
    private val done = CountDownLatch(1)
    private val listeners = mutableListOf<Pair<Runnable, Executor>>()

    fun set(result: V?): Boolean = complete(result)

    fun setException(error: Throwable): Boolean = complete(Failure(error))

    /** Completes this future with the outcome of [future] once that one is done. */
    fun setFuture(future: ListenableFuture<out V>): Boolean {
        // Only a pending future takes another future's outcome; the listener runs on the thread
        // that completes future, and whichever of it or a direct set comes first decides the
        // value.
        if (isDone) return false
        future.addListener({
            try {
                complete(future.get())
            } catch (e: ExecutionException) {
                // The ExecutionException is unwrapped so that this future's get wraps the original
                // cause only once.
                complete(Failure(e.cause ?: e))
            } catch (e: CancellationException) {
                complete(Cancellation(false, e))
            } catch (e: Throwable) {
                complete(Failure(e))
            }
        }, Executor { it.run() })
        return true
    }

    private fun complete(outcome: Any?): Boolean {
        val toRun: List<Pair<Runnable, Executor>>
        synchronized(this) {
            // A count of zero means an earlier outcome already won; later calls change nothing and
            // return false.
            if (done.count == 0L) return false
            value = outcome
            done.countDown()
            toRun = listeners.toList()
            listeners.clear()
        }
        // Listeners run after the lock is released, so one that calls back into this future does
        // not run while holding it.
        toRun.forEach { (runnable, executor) -> executor.execute(runnable) }
        return true
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (done.count != 0L) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        complete(Cancellation(mayInterruptIfRunning, null))

    /**
     * value is written before the latch opens and is volatile, so this unlocked read sees a
     * cancellation once it is stored.
     */
    override fun isCancelled(): Boolean = value is Cancellation

    override fun isDone(): Boolean = done.count == 0L

    override fun get(): V {
        done.await()
        return outcome()
    }

    override fun get(timeout: Long, unit: TimeUnit): V {
        if (!done.await(timeout, unit)) throw TimeoutException()
        return outcome()
    }

    @Suppress("UNCHECKED_CAST")
    private fun outcome(): V = when (val v = value) {
        is Cancellation -> throw CancellationException("Task was cancelled.").apply { v.cause?.let { initCause(it) } }
        is Failure -> throw ExecutionException(v.error)
        else -> v as V
    }
}

typealias SettableTask<V> = SettableFuture<V>
