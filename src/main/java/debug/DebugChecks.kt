package debug

import app.debug.Assertions

/** Checks of states that should not happen: they are reported, and the caller carries on. */
object DebugChecks {
    fun fail(message: String) = Assertions.assertLazy(false) { message }
}
