package monitor

import java.util.concurrent.Executors

/** Runs the tasks posted to it one at a time, in order, off the main thread. */
class TaskQueue(name: String) {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, name) }

    fun post(task: Runnable) {
        executor.execute(task)
    }
}
