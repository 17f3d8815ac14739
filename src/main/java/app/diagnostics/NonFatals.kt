package app.diagnostics

import com.instabug.library.Instabug

/** Reports an error the kit caught and survived; it is cached and sent like the crashes. */
object NonFatals {
    @JvmStatic
    fun report(level: Int, message: String?, error: Throwable) {
        Instabug.incidents?.nonFatal(level, message, error)
    }
}
