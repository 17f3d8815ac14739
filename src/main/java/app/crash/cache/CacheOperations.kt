package app.crash.cache

/**
 * Runs the early-crash cache's file operations one after another: post queues one and returns at
 * once; execute waits for its result.
 */
internal interface CacheOperations {
    fun post(callback: () -> Unit)

    fun <T> execute(op: () -> T?): T?
}
