/*
 * Collects screenshot fields through mutable properties and builds a ScreenshotLog from them. It
 * returns null unless screenLongName, orientation and a nonzero timestamp are set, and it fills a
 * missing identifier or screen name from those fields.
 */
package app.logs

import android.graphics.Bitmap

class ScreenshotLogBuilder {
    var bitmap: Bitmap? = null
    var identifier: String? = null
    var screenName: String? = null
    var screenLongName: String? = null
    var flagSecure = false
    var orientation: String? = null
    var timestamp: Long = 0
    var hidden: Boolean = false

    fun build(): ScreenshotLog? {
        if (screenLongName == null || orientation == null || timestamp == 0L) {
            return null
        }

        // Example: timestamp 1700 gives "sr_1700.jpeg".
        val identifier = identifier ?: String.format("sr_%s.jpeg", timestamp)
        // Takes the segment after the last dot, so "com.app.MainActivity" gives "MainActivity".
        val screenName = screenName ?: screenLongName?.split(".")?.lastOrNull() ?: "NA"

        return ScreenshotLog(
            bitmap,
            identifier,
            screenName,
            screenLongName ?: "NA",
            flagSecure,
            orientation!!,
            timestamp,
            hidden
        )
    }
}
