package threading2

import android.util.Log

/**
 * Checks that work runs on the kind of thread it needs; a failed check is logged with its message.
 */
internal class ThreadChecks {

    companion object {
        fun check(isCorrectThread: () -> Boolean, failureMessage: () -> String) {
            if (!isCorrectThread()) {
                Log.d("ThreadChecks", failureMessage())
            }
        }
    }
}
