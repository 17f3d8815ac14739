package executors

import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The kit's single-thread executors by name: the work given to one name runs in order. */
object NamedExecutors {
    private val executors = ConcurrentHashMap<String, Named>()

    /** One named executor. */
    class Named(name: String) {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, name) }

        /** Runs [task] there and waits for its result. */
        fun executeAndGet(task: Callable<*>): Any? = executor.submit(task).get()

        /** The same as [executeAndGet], by the name the kit's API wrappers use. */
        fun executeForResult(task: Callable<*>): Any? = executeAndGet(task)

        fun execute(task: Runnable) {
            executor.execute(task)
        }
    }

    @JvmStatic
    fun get(name: String): Named = executors.getOrPut(name) { Named(name) }

    @JvmStatic
    fun getNamedExecutor(name: String): Named = get(name)
}
