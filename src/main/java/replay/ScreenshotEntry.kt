package replay

import app.logs.LogEntry
import org.json.JSONObject

/** A screenshot of the session replay: the file it was stored in and when it was taken. */
class ScreenshotEntry(@JvmField val fileName: String, @JvmField val timestamp: Long) : LogEntry {
    override fun getLogType(): String = "SCREENSHOT"

    override fun getSrJsonRep(): JSONObject =
        JSONObject().put("log_type", logType).put("timestamp", timestamp).put("file", fileName)
}
