/*
 * Supplies ServiceProvider's web view executor as a function object.
 */
package app.executors

import app.provider.ServiceProvider
import java.util.concurrent.Executor

object ExecutorProvider : () -> Executor {
    override fun invoke(): Executor = ServiceProvider.getWebViewExecutor()
}
