/*
 * Wraps the ThreadExecutor instance's scheduled executor in a new ScheduledTaskRunner on each
 * call.
 */
package app.provider2

import app.executor.ThreadExecutor
import scheduling.ScheduledTaskRunner

object ScheduledExecutorFactory : Function0<ScheduledTaskRunner> {
    override fun invoke() = run {
        val scheduledExecutor = ThreadExecutor.getInstance().scheduledExecutor

        ScheduledTaskRunner(scheduledExecutor)
    }
}
