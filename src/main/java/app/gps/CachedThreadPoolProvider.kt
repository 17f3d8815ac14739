/*
 * Returns a brand-new cached thread pool each time it is called as a function value.
 */
package app.gps

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CachedThreadPoolProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newCachedThreadPool()
    }
}
