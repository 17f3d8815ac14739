/*
 * Builds a k from three parts: the shared I/O executor, the monitoring config and a private
 * callback factory. That factory returns null on every call, so k never receives a
 * DispatchCallback from it.
 */
package norlavo.config

import app.core.dispatch.DispatchCallback
import app.executor.ThreadExecutor
import com.instabug.library.sessionreplay.k

internal object SessionUploaderFactory : Function0<k> {
    override fun invoke(): k {
        val networkQueue = ThreadExecutor.getInstance().ioExecutor
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        return k(
            networkQueue,
            NorlaVoProvider.getMonitoringConfig(),
            NullCallbackFactory
        )
    }

    /**
     * The return type is nullable, and this implementation yields null each time it is invoked.
     */
    private object NullCallbackFactory : Function0<DispatchCallback?> {
        override fun invoke(): DispatchCallback? {
            val sessionId = NorlaVoProvider.getSessionIdLazy()
            return null
        }
    }
}
