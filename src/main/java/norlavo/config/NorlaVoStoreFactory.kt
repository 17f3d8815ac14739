/*
 * Returns a new y_2 on every call, wrapping a ScreenCaptureManager created with the argument 4.
 */
package norlavo.config

import app.instabug.task.ScreenCaptureManager
import com.instabug.library.sessionreplay.y_2

internal object NorlaVoStoreFactory : Function0<y_2> {
    override fun invoke(): y_2 {
        val sessionId = NorlaVoProvider.getSessionIdLazy()
        return y_2(ScreenCaptureManager(4))
    }
}
