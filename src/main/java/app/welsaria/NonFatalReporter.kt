package app.welsaria

import android.util.Log
import com.instabug.library.Instabug

/** Reports an error the kit caught and lived through: logged, and sent as a non-fatal incident. */
object NonFatalReporter {
    @JvmStatic
    fun report(level: Int, message: String?, error: Throwable) {
        Log.w("IBG-Core", message, error)
        Instabug.incidents?.nonFatal(level, message, error)
    }
}
