package threading2

import java.util.concurrent.ExecutorService

/**
 * A queue of tasks that run on one executor service.
 */
internal class ResultTask(val executorService: ExecutorService)
