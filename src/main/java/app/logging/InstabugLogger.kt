package app.logging

import java.io.File

/** Facts about the feedback kit's log files. */
object InstabugLogger {

    /**
     * When the log file was written, read from a name that starts with that time in milliseconds
     * ("1700000000000.txt" gives 1700000000000). -1 when the name holds no such time, so callers
     * fall back to the file's modification time.
     */
    @JvmStatic
    fun getFileTimestamp(file: File): Long = file.name.substringBefore('.').toLongOrNull() ?: -1L

    /** Logs [message] with the failure that [result] (a Result as the Java code boxes it) holds, if any, at [priority] under [tag] (the core tag when null). */
    @JvmStatic
    fun logFailure(message: String, tag: String?, priority: Int, result: Any?) {
        val failure = Cf.l_2.exceptionOrNull_impl(result) ?: return
        android.util.Log.println(priority, tag ?: "IBG-Core", message + ": " + failure.message)
    }
}
