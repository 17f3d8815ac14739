package app.core.dispatch

import app.executor.ThreadExecutor

/**
 * A service of the kit that sends its data to the server: started by the kit, it queues its jobs,
 * each on the single thread named after the job, so jobs of one name never overlap.
 */
abstract class BaseService {
    abstract fun start()

    fun enqueue(name: String, job: Runnable) {
        ThreadExecutor.execute(name, job)
    }
}
