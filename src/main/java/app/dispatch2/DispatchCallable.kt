/*
 * Runs a call selected by an integer kind on two untyped arguments: kind 15 treats them as a
 * ReadinessCheck and a string list and returns its readiness result.
 */
package app.dispatch2

import java.io.FileNotFoundException
import store.ReadinessCheck
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

class DispatchCallable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            15 -> {
                val readinessCheck = first as ReadinessCheck
                val items = second as ArrayList<String>
                return readinessCheck.isDataReady(items)
            }

        }
        // Any kind other than 15 returns null.
        return null
    }
}
