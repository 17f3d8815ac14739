/*
 * A screenshot log entry holding a bitmap and metadata about the screen. scaleBitmap replaces the
 * bitmap with a resized copy. getSrJsonRep writes the metadata and the type from getLogType to
 * JSON, leaving out the bitmap and the hidden flag.
 */
package app.logs

import android.graphics.Bitmap
import toolbar.MigrationStepV14
import org.json.JSONException
import org.json.JSONObject

class ScreenshotLog internal constructor(
    internal var bitmap: Bitmap?,
    internal val identifier: String,
    internal val screenName: String,
    private val screenLongName: String,
    private val flagSecure: Boolean,
    private val orientation: String,
    private val timestamp: Long,
    private val hidden: Boolean
) : LogEntry {

    /**
     * Aims for a quarter of each side. If either side would drop below 400 px, it scales instead
     * so the shorter side is exactly 400, keeping the aspect ratio. Example: 2000x4000 becomes
     * 500x1000, and 1080x1920 becomes 400x711. This can enlarge the image: 300x600 becomes
     * 400x800. A null bitmap stays null.
     */
    fun scaleBitmap(screenshotQuality: MigrationStepV14) {
        bitmap = bitmap?.run {
            val width = width
            val height = height
            val scalingFactor = 0.25
            var newWidth = (width * scalingFactor)
            var newHeight = (height * scalingFactor)
            val MIN_DIP = 400.0
            if (newWidth < MIN_DIP || newHeight < MIN_DIP) {
                val shorterLength: Int = if (width > height) {
                    height
                } else {
                    width
                }
                // if we can't be above the minimum dimensions while scaling down by the ratio,
                // just at least keep it as if it is scaled down to minimum dimensions
                val ratio = MIN_DIP / shorterLength
                newWidth = width * ratio
                newHeight = height * ratio
            }

            // toInt truncates, so 711.1 becomes 711.
            val newSize = Pair(newWidth.toInt(), newHeight.toInt())

            Bitmap.createScaledBitmap(this, newSize.first, newSize.second, true)
        }
    }

    override fun getLogType(): String {
        return "SCREENSHOT"
    }

    @Throws(JSONException::class)
    override fun getSrJsonRep(): JSONObject {
        return JSONObject().apply {
            put("timestamp", timestamp)
            // logType resolves to getLogType, so this is always "SCREENSHOT".
            put("log_type", logType)
            put("screenshot_identifier", identifier)
            put("screen_name", screenName)
            put("screen_long_name", screenLongName)
            put("orientation", orientation)
            put("is_flag_secure", flagSecure)
        }
    }
}
