/*
 * Creates, starts and returns a new HandlerThread named PixelCopy on each call.
 */
package app.pixelcopy

import android.os.HandlerThread

object PixelCopyThreadProvider : () -> HandlerThread {

    override fun invoke() = HandlerThread("PixelCopy").apply { start() }
}
