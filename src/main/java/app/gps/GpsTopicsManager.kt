/*
 * Keeps shared companion state: a private executor provider built by passing
 * CachedThreadPoolProvider to AttachmentPaths.lazy, and a started flag that begins false.
 */
package app.gps

import app.attachments.AttachmentPaths
import java.util.concurrent.atomic.AtomicBoolean

abstract class GpsTopicsManager {
    companion object {
        private val TAG = GpsTopicsManager::class.java.toString()

        private val newTopicExecutorProvider = AttachmentPaths.lazy(CachedThreadPoolProvider)

        @JvmField
        val started = AtomicBoolean(false)
    }
}
