package timing

import android.os.SystemClock

/** The clocks the A/B test cache is timed by: wall-clock time and the time since boot. */
class AccountParams {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
