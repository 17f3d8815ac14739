package executors

import java.util.ArrayDeque
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Runs the tasks given to it one after another, in order, on [backing]. */
class SerialTaskExecutor(private val backing: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    /** The same serial order, for coroutines. */
    val dispatcher: CoroutineDispatcher = asCoroutineDispatcher()

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { backing.execute(it) }
    }
}
