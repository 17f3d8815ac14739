package logging

import android.util.Log

/** The APM module's debug log: what its parts did (a UI trace started...) goes to Android's log. */
class ApmLogger {
    fun log(message: String) {
        Log.d("IBG-APM", message)
    }
}
