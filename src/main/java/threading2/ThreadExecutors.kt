package threading2

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

/**
 * Holds the task queues backed by the background and the blocking executor services.
 */
internal class ThreadExecutors(
    backgroundExecutorService: ExecutorService,
    blockingExecutorService: ExecutorService
) {
    /**
     * The task queue representing the background thread.
     */
    val backgroundQueue: ResultTask = ResultTask(backgroundExecutorService)
    /**
     * Runs on the same background executor as backgroundQueue; only the ResultTask instance is
     * separate.
     */
    val backgroundSequentialQueue: ResultTask = ResultTask(backgroundExecutorService)

    /**
     * Starts as an already-completed task, so it is never null before any sequential work exists.
     */
    private var lastSequentialTask: Task<*> = Tasks.forResult<Unit>(null)

    /**
     * The task queue representing the blocking thread.
     */
    val blockingQueue: ResultTask =
        ResultTask(blockingExecutorService)

    companion object {
        // One shared instance, handed to each check object.
        internal val threadChecks: ThreadChecks = ThreadChecks()

        /**
         * Asserts that the current thread is a background thread.
         */
        fun assertBackgroundThread() {
            ThreadChecks.check(
                BackgroundThreadCheck(threadChecks),
                BackgroundThreadMessage
            )
        }

    }


}
