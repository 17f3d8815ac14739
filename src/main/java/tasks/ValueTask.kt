package tasks

/**
 * A task that computes one value when it is run, such as a lookup that the SDK's API runner
 * evaluates on its own thread and falls back from when it fails.
 */
interface ValueTask<T> {
    fun evaluate(): T
}
