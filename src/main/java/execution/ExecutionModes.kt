package execution

import app.errors3.InstabugSdk
import java.util.concurrent.Callable

/** How the early crash cache runs its operations: one at a time, in order, waiting for each. */
object ExecutionModes {
    /** Runs operations in the order they come. */
    interface Mode {
        fun <T> execute(operation: () -> T): T
    }

    private val ordered = object : Mode {
        override fun <T> execute(operation: () -> T): T =
            InstabugSdk.orderedExecutor().submitByKey("early-crashes-cache-op-exec", Callable { operation() }).get()
    }

    @JvmStatic
    fun current(): Mode = ordered
}
