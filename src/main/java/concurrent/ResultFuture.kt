package concurrent

import java.util.concurrent.CompletableFuture

/** A result that one side sets once and the other reads ([delegate] waits for it). */
class ResultFuture {
    val delegate = CompletableFuture<Any?>()

    val isDone: Boolean get() = delegate.isDone

    fun set(value: Any?) {
        delegate.complete(value)
    }
}
