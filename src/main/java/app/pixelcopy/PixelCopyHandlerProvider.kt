/*
 * Gives a new Handler on each call, bound to the looper of PixelCopy.handlerThread.
 */
package app.pixelcopy

import android.os.Handler

object PixelCopyHandlerProvider : () -> Handler {

    override fun invoke(): Handler = Handler(PixelCopy.handlerThread.value.looper)
}
