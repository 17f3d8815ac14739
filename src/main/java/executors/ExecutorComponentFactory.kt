/*
 * Supplies dispatcher components keyed by an integer tag. create looks up an Executor in the given
 * ApmConfigHandler, using a Qualified key that pairs a qualifier class with Executor, and passes
 * it to h0_2. The four companion instances fix tags 0 to 3 for background, IO, lightweight and UI
 * executors.
 */
package executors

import components.ComponentFactory
import components.Qualified
import app.academia.models.ApmConfigHandler
import kotlinx.coroutines.h0_2
import qualifiers.BackgroundExecutor
import qualifiers.IoExecutor
import qualifiers.LightWeightExecutor
import qualifiers.UiExecutor
import java.util.concurrent.Executor

class ExecutorComponentFactory(@JvmField val _tag: Int) : ComponentFactory {
    // Wraps the executor registered under the tag's qualifier in a coroutine dispatcher
    override fun create(apmConfigHandler: ApmConfigHandler): Any {
        // Any tag other than 0, 1 or 2 falls through to the UI executor. A wrong tag therefore
        // yields the UI one rather than an error.
        return when (_tag) {
            0 -> {
                val instance = apmConfigHandler.get(Qualified(BackgroundExecutor::class.java, Executor::class.java))
                // The cast throws if the handler returns something that is not an Executor.
                h0_2(instance as Executor)
            }
            1 -> {
                val instance = apmConfigHandler.get(Qualified(IoExecutor::class.java, Executor::class.java))
                h0_2(instance as Executor)
            }
            2 -> {
                val instance = apmConfigHandler.get(Qualified(LightWeightExecutor::class.java, Executor::class.java))
                h0_2(instance as Executor)
            }
            else -> {
                val instance = apmConfigHandler.get(Qualified(UiExecutor::class.java, Executor::class.java))
                h0_2(instance as Executor)
            }
        }
    }

    companion object {
        @JvmField
        val UiDispatcher: ExecutorComponentFactory = ExecutorComponentFactory(3)
        @JvmField
        val IoDispatcher: ExecutorComponentFactory = ExecutorComponentFactory(1)
        @JvmField
        val LightWeightDispatcher: ExecutorComponentFactory = ExecutorComponentFactory(2)
        @JvmField
        val BackgroundDispatcher: ExecutorComponentFactory = ExecutorComponentFactory(0)
    }
}
