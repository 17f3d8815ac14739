package androidx.room

import app.task2.TaskDispatcher
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the transactions given to it one at a time on [executor]; [e] queues the waiting ones and
 * is the lock, and [d] starts the next.
 */
class I_2(private val executor: Executor) : Executor {
    @JvmField
    val e = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    override fun execute(command: Runnable) {
        synchronized(e) {
            e.offer(TaskDispatcher(12, command, this))
            if (active == null) d()
        }
    }

    fun d() {
        synchronized(e) {
            active = e.poll()
            active?.let { executor.execute(it) }
        }
    }
}
