package C2

import android.util.Log

/** Logs what a file operation's result says about its failure. */
object g_2 {
    /**
     * Logs [message] with the failure that [result] (a Result) holds, at the log [priority];
     * a success is not logged. [tag] defaults to the kit's core tag.
     */
    @JvmStatic
    fun f(message: String, tag: String?, priority: Int, result: Any?) {
        val failure = (result as? Result<*>)?.exceptionOrNull() ?: return
        Log.println(priority, tag ?: "IBG-Core", message + ": " + failure.message)
    }
}
